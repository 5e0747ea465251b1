/*
 * Ties SequenceDTO to the Sequence entity for EJBFactory: home name, key and create call.
 */
package net.java.dev.calvatro.example;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

import net.java.dev.calvatro.dto.ComponentDTO;
import net.java.dev.calvatro.ejb.SequenceHome;

/**
 * The DTO of a Sequence: "sequenceId" (the key) and "currentValue".
 */
public class SequenceDTO extends ComponentDTO {
    public String getJNDIName() {
        return "SequenceLocalHome";
    }
    public Object getPrimaryKey() {
        return get("sequenceId");
    }
    public EJBLocalObject create(EJBLocalHome home) throws CreateException {
        // currentValue must be an Integer; a missing one fails with NullPointerException before
        // create is called.
        return ((SequenceHome)home).create((String)get("sequenceId"), ((Integer)get("currentValue")).intValue());
    }
}
