/*
 * Drives CRUDDirector through SequenceCRUDCmd and a create-or-read command, checking each
 * operation's outcome flag, single message, echoed values and what the store holds afterwards.
 * JUnit builds a new instance per test method, so each test gets its own stateful session.
 */
package net.java.dev.calvatro.ui;

import static net.java.dev.calvatro.example.Example.execute;
import static net.java.dev.calvatro.example.Example.lookup;
import static net.java.dev.calvatro.example.Example.newSession;
import static net.java.dev.calvatro.example.Example.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import javax.ejb.SessionContext;

import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.dto.ResultDTO;
import net.java.dev.calvatro.ejb.SequenceHome;
import net.java.dev.calvatro.ejb.StatefulFacade;
import net.java.dev.calvatro.example.SequenceCRUDCmd;
import net.java.dev.calvatro.example.SequenceDTO;

import org.junit.Test;

public class CRUDDirectorTest {
    private final StatefulFacade session;

    public CRUDDirectorTest() throws Exception {
        session = newSession();
    }

    private ResultDTO crud(String op, String sequenceId, Integer currentValue) throws Exception {
        // currentValue is put even when null, so a read or delete still carries that key.
        return execute(new SequenceCRUDCmd(), params(new Object[] {"op", op, "sequenceId", sequenceId, "currentValue", currentValue}), session);
    }
    private static void assertOutcome(boolean isSuccess, String message, ResultDTO result) {
        assertEquals(isSuccess, result.isSuccess());
        // Each operation must report exactly one message.
        assertEquals(Arrays.asList(new String[] {message}), result.getResultMessages());
    }
    /**
     * Reads the entity directly, bypassing the director, to check what was really stored.
     */
    private static Integer stored(String sequenceId) throws Exception {
        return ((SequenceHome)lookup("SequenceLocalHome")).findByPrimaryKey(sequenceId).getCurrentValue();
    }

    @Test
    public void createReadUpdateDeleteAndConfirm() throws Exception {
        ResultDTO result = crud("create", "inv", new Integer(100));
        assertOutcome(true, "msg.Created", result);
        assertTrue(result.isClearingForm);
        assertEquals("inv", result.get("sequenceId"));
        assertEquals(new Integer(100), result.get("currentValue"));
        assertEquals(new Integer(100), stored("inv"));

        // A second create of "inv" fails as duplicated; the result keeps the submitted 1 while the
        // store still holds 100.
        result = crud("create", "inv", new Integer(1));
        assertOutcome(false, "msg.Duplicated", result);
        assertEquals(new Integer(1), result.get("currentValue"));
        assertEquals(new Integer(100), stored("inv"));

        // A read fills currentValue from the store: the null sent in becomes 100.
        result = crud("read", "inv", null);
        assertOutcome(true, "msg.Read", result);
        assertEquals(new Integer(100), result.get("currentValue"));

        assertOutcome(true, "msg.Updated", crud("update", "inv", new Integer(200)));
        assertEquals(new Integer(200), crud("read", "inv", null).get("currentValue"));

        assertOutcome(true, "msg.Deleted", crud("delete", "inv", null));
        assertOutcome(false, "msg.NotFound", crud("read", "inv", null));

        // Confirm succeeds and sets the confirmation flag to the string "true" without creating
        // "conf", as the read after it finds nothing.
        result = crud("confirm", "conf", new Integer(1));
        assertOutcome(true, "msg.Confirm", result);
        assertEquals("true", result.get(CRUDDirector.KEY_ISCONFIRMED));
        assertOutcome(false, "msg.NotFound", crud("read", "conf", null));
    }

    @Test
    public void unknownIdIsNotFound() throws Exception {
        // Update and delete of a missing id are reported as NotFound failures, not thrown.
        assertOutcome(false, "msg.NotFound", crud("update", "unknown", new Integer(1)));
        assertOutcome(false, "msg.NotFound", crud("delete", "unknown", null));
    }

    static class CreateOrReadCmd extends EJBCommand {
        public void executeInStateful(Map sessionMap, SessionContext ctx) {
            SequenceDTO dto = new SequenceDTO();
            // These params carry no "op", so the DTO holds only sequenceId and currentValue.
            dto.putAll(paramDTO);
            CRUDDirector.i.createOrRead(sessionMap, dto, resultDTO);
        }
        public boolean isStateful() { return true; }
    }

    @Test
    public void createOrReadReadsAnExistingId() throws Exception {
        crud("create", "old", new Integer(7));
        // "old" exists with 7, so the submitted 1 is ignored and 7 is read back.
        ResultDTO result = execute(new CreateOrReadCmd(), params(new Object[] {"sequenceId", "old", "currentValue", new Integer(1)}), session);
        assertEquals(new Integer(7), result.get("currentValue"));
        // "new" is missing, so it is created with 3.
        result = execute(new CreateOrReadCmd(), params(new Object[] {"sequenceId", "new", "currentValue", new Integer(3)}), session);
        assertEquals(new Integer(3), result.get("currentValue"));
        assertEquals(new Integer(3), stored("new"));
    }

    @Test
    public void worksWithoutSessionMapInStatelessFacade() throws Exception {
        // Reporting non-stateful makes Example.execute use the stateless facade with a null
        // session, where executeInStateless runs the director without a session map.
        SequenceCRUDCmd cmd = new SequenceCRUDCmd() {
            public boolean isStateful() { return false; }
        };
        assertOutcome(true, "msg.Created", execute(cmd, params(new Object[] {"op", "create", "sequenceId", "sl", "currentValue", new Integer(4)}), null));
        assertEquals(new Integer(4), stored("sl"));
    }
}
