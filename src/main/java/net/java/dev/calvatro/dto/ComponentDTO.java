package net.java.dev.calvatro.dto;

import java.util.HashMap;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

import net.java.dev.calvatro.SysLevelException;

/**
 * Values of one entity, property name to value. A subclass names its entity's local home, its
 * primary key and the call of its home's create method; it needs a public no-argument constructor
 * for createDTO.
 */
public abstract class ComponentDTO extends HashMap {
    public abstract String getJNDIName();

    public abstract Object getPrimaryKey();

    /**
     * Calls the home's own create method with this DTO's values.
     */
    public abstract EJBLocalObject create(EJBLocalHome home) throws CreateException;

    /**
     * Returns an empty DTO of the same subclass, not a copy of these values. A subclass without a
     * public no-argument constructor makes this throw SysLevelException.
     */
    public ComponentDTO createDTO() {
        try {
            return (ComponentDTO)getClass().newInstance();
        } catch (Exception e) {
            throw new SysLevelException("cannot instantiate " + getClass().getName(), e);
        }
    }

    /**
     * Adds or overwrites this map's entries with the entity's read-write properties. Keys the
     * entity lacks are left as they are.
     */
    public void renderDTO(EJBLocalObject ejbObj) {
        DTOFactory.i.copyToDTO(ejbObj, this);
    }

    /**
     * Each message key goes through its own method, so a subclass can override it to report its
     * own key.
     */
    public void addCreatedMsgTo(ResultDTO resultDTO) { resultDTO.addResultMessage("msg.Created"); }
    public void addDuplicatedMsgTo(ResultDTO resultDTO) { resultDTO.addResultMessage("msg.Duplicated"); }
    public void addReadMsgTo(ResultDTO resultDTO) { resultDTO.addResultMessage("msg.Read"); }
    public void addNotFoundMsgTo(ResultDTO resultDTO) { resultDTO.addResultMessage("msg.NotFound"); }
    public void addUpdatedMsgTo(ResultDTO resultDTO) { resultDTO.addResultMessage("msg.Updated"); }
    public void addDeletedMsgTo(ResultDTO resultDTO) { resultDTO.addResultMessage("msg.Deleted"); }
    public void addConfirmMsgTo(ResultDTO resultDTO) { resultDTO.addResultMessage("msg.Confirm"); }
}
