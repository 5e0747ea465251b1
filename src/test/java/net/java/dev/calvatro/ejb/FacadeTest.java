/*
 * Exercises both session facades through Example's helpers: a stateless run of a message command,
 * an AppLevelException that must both reach the test and undo a create made in the same call, a
 * session-bound command refused by the stateless facade, and a counter that lives in one stateful
 * bean's session map.
 */
package net.java.dev.calvatro.ejb;

import static net.java.dev.calvatro.example.Example.execute;
import static net.java.dev.calvatro.example.Example.lookup;
import static net.java.dev.calvatro.example.Example.newSession;
import static net.java.dev.calvatro.example.Example.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionContext;

import net.java.dev.calvatro.AppLevelException;
import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.ui.DTOListCmd;
import net.java.dev.calvatro.ui.PrintMessageCmd;

import org.junit.Test;

public class FacadeTest {
    @Test
    public void statelessFacadeRunsCommand() throws Exception {
        StatelessFacade facade = ((StatelessFacadeHome)lookup("StatelessFacadeLocalHome")).create();
        EJBCommand cmd = new PrintMessageCmd();
        // The command is expected to return the "key" parameter as its only message.
        cmd.setParamDTO(params(new Object[] {"key", "msg.Hello"}));
        assertEquals(Arrays.asList(new String[] {"msg.Hello"}), facade.execute(cmd).getResultMessages());
    }

    @Test
    public void appLevelExceptionRollsBack() throws Exception {
        EJBCommand cmd = new EJBCommand() {
            public void executeInStateless(SessionContext ctx) throws AppLevelException {
                try {
                    ((SequenceHome)lookup("SequenceLocalHome")).create("rolledBack", 1);
                } catch (Exception e) {
                    // Wraps a setup failure so it can't pass for the expected AppLevelException.
                    throw new RuntimeException(e);
                }
                // Thrown after the create succeeded, so the later find fails only if the facade
                // rolled the create back.
                throw new AppLevelException("refused");
            }
            public boolean isStateful() { return false; }
        };
        try {
            // No session is passed: a non-stateful command goes to a newly created stateless bean.
            execute(cmd, params(new Object[0]), null);
            fail();
        } catch (AppLevelException e) {
            assertEquals("refused", e.getMessage());
        }
        try {
            ((SequenceHome)lookup("SequenceLocalHome")).findByPrimaryKey("rolledBack");
            fail();
        } catch (FinderException expected) { /* rolled back */ }
    }

    /**
     * Runs DTOListCmd straight on the stateless facade, bypassing Example.execute, and expects the
     * failure as an EJBException.
     */
    @Test(expected = EJBException.class)
    public void statefulCommandFailsInStatelessFacade() throws Exception {
        EJBCommand cmd = new DTOListCmd();
        cmd.setParamDTO(params(new Object[] {"op", "next", "name", "sequenceList"}));
        ((StatelessFacadeHome)lookup("StatelessFacadeLocalHome")).create().execute(cmd);
    }

    static class CountCmd extends EJBCommand {
        public void executeInStateful(Map sessionMap, SessionContext ctx) {
            Integer count = (Integer)sessionMap.get("count");
            // The entry is absent on a session's first call, so the count starts at 1 and rises by
            // one per call.
            sessionMap.put("count", new Integer(count==null? 1: count.intValue()+1));
            resultDTO.put("count", sessionMap.get("count"));
        }
        public boolean isStateful() { return true; }
    }

    @Test
    public void statefulFacadeKeepsItsSessionMap() throws Exception {
        StatefulFacade session = newSession();
        assertEquals(new Integer(1), execute(new CountCmd(), params(new Object[0]), session).get("count"));
        assertEquals(new Integer(2), execute(new CountCmd(), params(new Object[0]), session).get("count"));
        // A new session starts again from 1, showing each stateful bean keeps its own map.
        assertEquals(new Integer(1), execute(new CountCmd(), params(new Object[0]), newSession()).get("count"));
    }
}
