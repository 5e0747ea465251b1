/*
 * Checks that a list stored through a stateful session does not survive passivation, so that a
 * later paging request on it reports only an expiry message.
 */
package net.java.dev.calvatro.ui;

import static net.java.dev.calvatro.example.Example.execute;
import static net.java.dev.calvatro.example.Example.newSession;
import static net.java.dev.calvatro.example.Example.params;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import javax.naming.InitialContext;

import net.java.dev.calvatro.ejb.StatefulFacade;
import net.java.dev.calvatro.example.SequenceListCmd;

import org.junit.Test;

public class PassivationTest {
    @Test
    public void passivationDropsTheList() throws Exception {
        // Boots OpenEJB in this test's own JVM with a stateful container that passivates every
        // bean when it is checked in after a call.
        Properties props = new Properties();
        props.put("statefulContainer", "new://Container?type=STATEFUL");
        props.put("statefulContainer.Capacity", "0");
        props.put("statefulContainer.BulkPassivate", "1");
        props.put("statefulContainer.Frequency", "0");
        // The context object is discarded; creating it applies the properties above, and it runs
        // before newSession so the session is created in that container.
        new InitialContext(props);

        StatefulFacade session = newSession();
        // The empty list is enough, since the assertion depends only on the stored list being gone
        // and not on its contents.
        execute(new SequenceListCmd(Collections.EMPTY_LIST), params(new Object[0]), session);
        assertEquals(Arrays.asList(new String[] {"msg.Expired"}),
            execute(new DTOListCmd(), params(new Object[] {"op", "next", "name", "sequenceList"}), session).getResultMessages());
    }
}
