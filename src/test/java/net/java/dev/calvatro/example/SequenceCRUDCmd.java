package net.java.dev.calvatro.example;

import java.util.Map;

import javax.ejb.SessionContext;

import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.dto.ParamDTO;
import net.java.dev.calvatro.ui.CRUDDirector;

/**
 * Runs the CRUD op of its "op" parameter on the Sequence its other parameters describe; in the
 * stateless facade, without a session map.
 */
public class SequenceCRUDCmd extends EJBCommand {
    public void executeInStateful(Map sessionMap, SessionContext ctx) {
        CRUDDirector.i.doCRUD(paramDTO.getOp(), toDTO(), resultDTO, sessionMap);
    }
    public void executeInStateless(SessionContext ctx) {
        // Uses the form of doCRUD that takes no session map.
        CRUDDirector.i.doCRUD(paramDTO.getOp(), toDTO(), resultDTO);
    }
    private SequenceDTO toDTO() {
        SequenceDTO dto = new SequenceDTO();
        // Every parameter becomes an entity value, so op is removed to keep it out of the DTO.
        dto.putAll(paramDTO);
        dto.remove(ParamDTO.KEY_OP);
        return dto;
    }
    /**
     * True here. A subclass that returns false is sent to the stateless facade, as
     * CRUDDirectorTest does.
     */
    public boolean isStateful() { return true; }
}
