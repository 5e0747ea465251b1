package net.java.dev.calvatro.dto;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.java.dev.calvatro.SysLevelException;

/**
 * Singleton reached through i. Copies entity properties into DTOs.
 */
public class DTOFactory {
    /**
     * Built when the class loads, so i is never null.
     */
    public static final DTOFactory i = new DTOFactory();
    private DTOFactory() { /* nop */ }

    /**
     * Puts each read-write property of the entity into the map. Only getters that have a matching
     * setter are called, so a read-only business method such as getNextValue is never run.
     */
    public void copyToDTO(EJBLocalObject ejbObj, Map dto) {
        for (Iterator it=getReadWriteProperties(ejbObj).iterator(); it.hasNext();) {
            PropertyDescriptor pd = (PropertyDescriptor)it.next();
            // The entry is stored under the bean property name, so getCurrentValue becomes
            // "currentValue".
            dto.put(pd.getName(), invoke(pd.getReadMethod(), ejbObj, new Object[0]));
        }
    }

    List getReadWriteProperties(EJBLocalObject ejbObj) {
        try {
            List props = new LinkedList();
            // This introspects the runtime class, so inherited getters such as getClass are seen
            // too; they are dropped below because they have no setter.
            PropertyDescriptor[] pds = Introspector.getBeanInfo(ejbObj.getClass()).getPropertyDescriptors();
            for (int n=0; n<pds.length; n++) {
                if (pds[n].getReadMethod()!=null && pds[n].getWriteMethod()!=null) props.add(pds[n]);
            }
            return props;
        } catch (IntrospectionException e) {
            throw new SysLevelException("cannot introspect " + ejbObj.getClass().getName(), e);
        }
    }

    /**
     * A runtime exception thrown by the entity is rethrown as it is.
     */
    Object invoke(Method method, Object target, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The exception is unwrapped so the entity's own runtime exception reaches the caller.
            // A checked one is wrapped together with its cause.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
            throw new SysLevelException("failed: " + method.getName(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new SysLevelException("cannot call " + method.getName(), e);
        }
    }
}
