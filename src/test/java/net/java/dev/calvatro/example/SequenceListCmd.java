package net.java.dev.calvatro.example;

import java.util.Collection;
import java.util.Map;

import javax.ejb.SessionContext;

import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.ui.DTOListDirector;

/**
 * Puts the current page of the sequence list into the result, keeping its state in the session.
 */
public class SequenceListCmd extends EJBCommand {
    private final Collection ids;

    public SequenceListCmd(Collection ids) {
        this.ids = ids;
    }
    public void executeInStateful(Map sessionMap, SessionContext ctx) {
        // The session map is passed so the list and its current page last across commands, which
        // the paging tests rely on.
        DTOListDirector.getOrCreateDTOList(sessionMap, new SequenceListBuilder(ids), resultDTO);
    }
    public boolean isStateful() { return true; }
}
