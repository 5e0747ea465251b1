/*
 * Singleton that dispatches create, read, update, delete or confirm for the entity a ComponentDTO
 * describes, working through EJBFactory and writing outcome messages and values into a ResultDTO.
 * Factory failures become failure results with the submitted values echoed back, not exceptions.
 * Create and delete also drop session-cached list directors built from the same DTO class, so the
 * next listing is rebuilt.
 */
package net.java.dev.calvatro.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.java.dev.calvatro.dto.ComponentDTO;
import net.java.dev.calvatro.dto.DTOFactory;
import net.java.dev.calvatro.dto.EJBFactory;
import net.java.dev.calvatro.dto.EJBFactoryException;
import net.java.dev.calvatro.dto.ResultDTO;

public class CRUDDirector {
	public static final CRUDDirector i = new CRUDDirector();
	private CRUDDirector() { /* nop */ }

	private static final Map emptyMap = new HashMap();
	
	public static final String OP_CREATE = "create";
	public static final String OP_READ = "read";
	public static final String OP_UPDATE = "update";
	public static final String OP_DELETE = "delete";
	public static final String OP_CONFIRM = "confirm";
	public static final String KEY_ISCONFIRMED = "isConfirmed";
	
	/**
	 * セッションコンテキストを利用しないCRUD実行メソッド。
	 */
	public EJBLocalObject doCRUD(String op, ComponentDTO dto, ResultDTO resultDTO) {
		// A throwaway empty map is passed, so list invalidation after create or delete has nothing
		// to remove.
		return doCRUD(op, dto, resultDTO, new HashMap());
	}
	public EJBLocalObject doCRUD(String op, ComponentDTO dto, ResultDTO resultDTO, Map sessionMap) {
		if (op.equals(OP_CREATE)) return create(sessionMap, dto, resultDTO);
		if (op.equals(OP_UPDATE)) return update(sessionMap, dto, resultDTO);
		if (op.equals(OP_DELETE)) { delete(sessionMap, dto, resultDTO); return null; }
		if (op.equals(OP_CONFIRM)) { confirm(sessionMap, dto, resultDTO); return null; }
		// Any unrecognised op falls through to read; a null op throws before any branch, since
		// equals is called on it.
		return read(dto, resultDTO);
	}
	
    /**
     * On failure the result is reported as a duplicate, the submitted values are echoed back, and
     * null is returned.
     */
    public EJBLocalObject create(Map sessionMap, ComponentDTO dto, ResultDTO resultDTO) {
    	EJBLocalObject ejbObj = null;
    	try {
    		ejbObj = createInternal(sessionMap, dto, resultDTO);
    		dto.addCreatedMsgTo(resultDTO);
    		resultDTO.isClearingForm = true;
    	} catch (EJBFactoryException e) {
    		resultDTO.putAll(dto);
    		resultDTO.setResultAsFailure();
    		dto.addDuplicatedMsgTo(resultDTO);
    	}
		return ejbObj;
    }
    
    /**
     * If creation fails, the existing entity is read instead; the created message and form
     * clearing still apply, even if that read failed too.
     */
    public EJBLocalObject createOrRead(Map sessionMap, ComponentDTO dto, ResultDTO resultDTO) {
    	EJBLocalObject ejbObj = null;
    	try {
    		ejbObj = createInternal(sessionMap, dto, resultDTO);
    	} catch (EJBFactoryException e) {
    		ejbObj = read(dto, resultDTO);
    	}
    		dto.addCreatedMsgTo(resultDTO);
    		resultDTO.isClearingForm = true;
		return ejbObj;
    }
    
    /**
     * Lists are invalidated only after createEJB and the copy succeed, since an exception aborts
     * the remaining steps.
     */
    private EJBLocalObject createInternal(Map sessionMap, ComponentDTO dto, ResultDTO resultDTO) {
		EJBLocalObject ejbObj = EJBFactory.i.createEJB(dto);
		DTOFactory.i.copyToDTO(ejbObj, resultDTO);
		invalidateDTOList(dto, sessionMap);
		return ejbObj;
    }
    
    public EJBLocalObject read(ComponentDTO dto, ResultDTO resultDTO) {
	EJBLocalObject ejbObj=null;
	try {
	    ejbObj = EJBFactory.i.findEJB(dto);
	    dto.renderDTO(ejbObj);
	    resultDTO.putAll(dto);
      dto.addReadMsgTo(resultDTO);
	} catch (EJBFactoryException e) {
		resultDTO.putAll(dto);
		resultDTO.setResultAsFailure();
		dto.addNotFoundMsgTo(resultDTO);
	}
	return ejbObj;
    }
    
    public EJBLocalObject update(Map sessionMap, ComponentDTO dto, ResultDTO resultDTO) {
		EJBLocalObject ejbObj;
		try {
			ejbObj = EJBFactory.i.updateEJB(dto);
		} catch (EJBFactoryException e) {
			resultDTO.putAll(dto);
			resultDTO.setResultAsFailure();
			dto.addNotFoundMsgTo(resultDTO);
			return null;
		}
		dto.addUpdatedMsgTo(resultDTO);
		resultDTO.isClearingForm = true;
		return ejbObj;
    }
    
    public void delete(Map sessionMap, ComponentDTO dto, ResultDTO resultDTO) {
    	try {
	        // A failed lookup is reported as not found before removeEJB is tried.
	        EJBFactory.i.findEJB(dto);
	        EJBFactory.i.removeEJB(dto);
    	} catch (EJBFactoryException e) {
			resultDTO.putAll(dto);
			resultDTO.setResultAsFailure();
			dto.addNotFoundMsgTo(resultDTO);
			return;
    	}
		// Unlike update, delete invalidates cached lists because the set of existing entities
		// changed.
		invalidateDTOList(dto, sessionMap);
		dto.addDeletedMsgTo(resultDTO);
		resultDTO.isClearingForm = true;
    }
    
    public void confirm(Map sessionMap, ComponentDTO dto, ResultDTO resultDTO) {
    	// Confirm touches no entity; it only flags the result so the page can show a confirmation
    	// step.
    	resultDTO.put(KEY_ISCONFIRMED, "true");
    	dto.addConfirmMsgTo(resultDTO);
    	return;
    }
    
	/**
	 * Values are copied out first so removing entries does not disturb the iteration; a director
	 * is removed when its builder came from the same ComponentDTO class as the changed DTO.
	 */
	private void invalidateDTOList(ComponentDTO dto, Map sessionMap) {
    	List sessionValues = new LinkedList();
    	sessionValues.addAll(sessionMap.values());
    	for (Iterator it=sessionValues.iterator(); it.hasNext();) {
    		Object value = it.next();
    		if (!(value instanceof DTOListDirector)) continue;
    		DTOListDirector dld = (DTOListDirector)value;
    		if (!(dld.getDTOListBuilder() instanceof ComponentDTOListBuilder)) continue;
    		ComponentDTOListBuilder cdlb = (ComponentDTOListBuilder)dld.getDTOListBuilder();
    		if (cdlb.getDTOClassName().equals(dto.getClass().getName())) {
    			sessionMap.remove(cdlb.getDTOListName());
    		}
    	}
	}
}
