/*
 * Partial list builder for entity listings: a subclass supplies the finder to call on the home
 * looked up by the prototype DTO's JNDI name, and each found entity is rendered into a new DTO
 * made from that prototype.
 */
package net.java.dev.calvatro.ui;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import net.java.dev.calvatro.dto.ComponentDTO;
import net.java.dev.calvatro.dto.EJBFactory;

public abstract class ComponentDTOListBuilder implements DTOListBuilder {
    private final ComponentDTO factoryDTO;
    
    public ComponentDTOListBuilder(ComponentDTO factoryDTO) {
        this.factoryDTO = factoryDTO;
    }
    
    protected abstract Collection callFinder(EJBLocalHome home) throws FinderException;

    public Collection createKeyList() {
    		EJBLocalHome elh = EJBFactory.i.getEJBLocalHome(factoryDTO.getJNDIName());
    		try {
            return callFinder(elh);
    		}
    		catch (FinderException e) {
    			// A finder failure gives an empty list, so the listing shows as empty instead of
    			// failing.
    			return new LinkedList();
    		}
    }
    
    public List renderDTOs(List keyList) {
        List dtoList = new LinkedList();
        for(Iterator it=keyList.iterator(); it.hasNext();) {
            EJBLocalObject ejbObj = (EJBLocalObject)it.next();
            ComponentDTO newDto = factoryDTO.createDTO();
            newDto.renderDTO(ejbObj);
            dtoList.add(newDto);
        }
        return dtoList;
    }
    
    /**
     * CRUDDirector compares this name with a changed DTO's class to decide which lists to
     * invalidate.
     */
    public String getDTOClassName() {
    		return factoryDTO.getClass().getName();
    }
}
