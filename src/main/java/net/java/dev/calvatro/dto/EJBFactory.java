/*
 * Maps a ComponentDTO onto its entity bean. Each operation looks up the local home under the DTO's
 * JNDI name and reaches findByPrimaryKey by reflection, since EJBLocalHome itself declares no
 * finder. Create probes for the key first, update writes only changed read-write properties
 * through DTOFactory's getter and setter calls, and remove finds before removing.
 */
package net.java.dev.calvatro.dto;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import net.java.dev.calvatro.SysLevelException;

/**
 * Singleton reached through i. Finds, creates, updates and removes the entity that a ComponentDTO
 * describes. A naming, finder, create or remove failure becomes an EJBFactoryException.
 */
public class EJBFactory {
    public static final EJBFactory i = new EJBFactory();
    private EJBFactory() { /* nop */ }

    /**
     * A new InitialContext is built on each call; an object bound under the name that isn't an
     * EJBLocalHome fails the cast with ClassCastException, not EJBFactoryException.
     */
    public EJBLocalHome getEJBLocalHome(String jndiName) {
        try {
            return (EJBLocalHome)new InitialContext().lookup(jndiName);
        } catch (NamingException e) {
            throw new EJBFactoryException("lookup failed: " + jndiName, e);
        }
    }

    public EJBLocalObject findEJB(ComponentDTO dto) {
        try {
            // A lookup failure arrives already wrapped from getEJBLocalHome; any FinderException,
            // ObjectNotFoundException included, becomes "not found" with the key.
            return findByPrimaryKey(getEJBLocalHome(dto.getJNDIName()), dto.getPrimaryKey());
        } catch (FinderException e) {
            throw new EJBFactoryException("not found: " + dto.getPrimaryKey(), e);
        }
    }

    /**
     * The key is looked for first: creating an existing key would doom the caller's transaction.
     */
    public EJBLocalObject createEJB(ComponentDTO dto) {
        EJBLocalHome home = getEJBLocalHome(dto.getJNDIName());
        try {
            // A returned object means the key exists, so control leaves the try and reaches the
            // duplicated throw below; for an existing "inv" the message is "duplicated: inv".
            findByPrimaryKey(home, dto.getPrimaryKey());
        } catch (ObjectNotFoundException e) {
            // Only a not-found result leads to create; this catch must come before the
            // FinderException one because ObjectNotFoundException is its subclass.
            try {
                return dto.create(home);
            } catch (CreateException ce) {
                throw new EJBFactoryException("create failed: " + dto.getPrimaryKey(), ce);
            }
        } catch (FinderException e) {
            throw new EJBFactoryException("finder failed: " + dto.getPrimaryKey(), e);
        }
        throw new EJBFactoryException("duplicated: " + dto.getPrimaryKey());
    }

    /**
     * Sets each read-write property named in the DTO whose value differs, so an unchanged primary
     * key is never set.
     */
    public EJBLocalObject updateEJB(ComponentDTO dto) {
        EJBLocalObject ejbObj = findEJB(dto);
        for (Iterator it=DTOFactory.i.getReadWriteProperties(ejbObj).iterator(); it.hasNext();) {
            PropertyDescriptor pd = (PropertyDescriptor)it.next();
            // Properties absent from the DTO keep their stored value; a key present with a null
            // value sets null if the stored value isn't null.
            if (!dto.containsKey(pd.getName())) continue;
            Object value = dto.get(pd.getName());
            Object current = DTOFactory.i.invoke(pd.getReadMethod(), ejbObj, new Object[0]);
            // Example: DTO {sequenceId "inv", currentValue 200} against a stored 100 skips
            // sequenceId, which is equal, and calls the currentValue setter with 200.
            if (value==null ? current!=null : !value.equals(current)) {
                DTOFactory.i.invoke(pd.getWriteMethod(), ejbObj, new Object[] {value});
            }
        }
        return ejbObj;
    }

    public void removeEJB(ComponentDTO dto) {
        try {
            findEJB(dto).remove();
        } catch (RemoveException e) {
            throw new EJBFactoryException("remove failed: " + dto.getPrimaryKey(), e);
        }
    }

    private EJBLocalObject findByPrimaryKey(EJBLocalHome home, Object key) throws FinderException {
        try {
            // getMethod needs a public method whose parameter type is exactly the key's runtime
            // class, so a home declaring only findByPrimaryKey(Object) is not matched by a String
            // key.
            return (EJBLocalObject)home.getClass().getMethod("findByPrimaryKey", new Class[] {key.getClass()})
                .invoke(home, new Object[] {key});
        } catch (InvocationTargetException e) {
            // Finder failures are unwrapped so callers can tell not-found apart from other finder
            // errors.
            if (e.getCause() instanceof FinderException) throw (FinderException)e.getCause();
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
            throw new SysLevelException("findByPrimaryKey failed: " + key, e.getCause());
        } catch (Exception e) {
            throw new SysLevelException("no findByPrimaryKey(" + key.getClass().getName() + ")", e);
        }
    }
}
