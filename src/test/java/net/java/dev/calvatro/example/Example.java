/*
 * main walks a Sequence, a message command, CRUD and paging in one stateful session; the static
 * helpers below are what the tests use to reach the container, open sessions, build parameters and
 * route commands.
 */
package net.java.dev.calvatro.example;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.naming.InitialContext;

import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.dto.ParamDTO;
import net.java.dev.calvatro.dto.ResultDTO;
import net.java.dev.calvatro.ejb.Sequence;
import net.java.dev.calvatro.ejb.SequenceHome;
import net.java.dev.calvatro.ejb.StatefulFacade;
import net.java.dev.calvatro.ejb.StatefulFacadeHome;
import net.java.dev.calvatro.ejb.StatelessFacadeHome;
import net.java.dev.calvatro.ui.DTOList;
import net.java.dev.calvatro.ui.DTOListCmd;
import net.java.dev.calvatro.ui.PrintMessageCmd;

/**
 * Boots OpenEJB embedded (jndi.properties names its context factory) and uses each part of the
 * framework once.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        SequenceHome sequenceHome = (SequenceHome)lookup("SequenceLocalHome");
        StatefulFacade session = newSession();

        Sequence order = sequenceHome.create("order", 5);
        // Concatenation runs left to right, so a sequence started at 5 prints 5, 6, 7.
        System.out.println("order: " + order.getNextValue() + ", " + order.getNextValue() + ", " + order.getNextValue());

        ResultDTO result = execute(new PrintMessageCmd(), params(new Object[] {"key", "msg.Hello"}), session);
        System.out.println("PrintMessageCmd: " + result.getResultMessages());

        // SequenceCRUDCmd is stateful, so create goes through the session opened above.
        result = execute(new SequenceCRUDCmd(), params(new Object[] {"op", "create", "sequenceId", "inv", "currentValue", new Integer(100)}), session);
        System.out.println("create: " + result.getResultMessages() + " " + result);
        result = execute(new SequenceCRUDCmd(), params(new Object[] {"op", "read", "sequenceId", "inv"}), session);
        System.out.println("read: " + result.getResultMessages() + " " + result);

        // Copied into a LinkedList because the Arrays.asList view is fixed-size and add would
        // throw UnsupportedOperationException.
        List ids = new LinkedList(Arrays.asList(new String[] {"order", "inv"}));
        // Adds s1 to s9, giving 11 ids, one more than the 10-entry page.
        for (int n=1; n<=9; n++) {
            ids.add(sequenceHome.create("s" + n, n).getSequenceId());
        }
        System.out.println("list: " + execute(new SequenceListCmd(ids), params(new Object[0]), session).get("sequenceList"));
        // Asks DTOListCmd to move the list held in this session under "sequenceList" to its next
        // page; the second SequenceListCmd then shows page 2, whose first entry is the eleventh
        // id, s9.
        execute(new DTOListCmd(), params(new Object[] {"op", "next", "name", "sequenceList"}), session);
        DTOList page = (DTOList)execute(new SequenceListCmd(ids), params(new Object[0]), session).get("sequenceList");
        System.out.println("next: " + page + " " + page.getIterator().next());
    }

    public static Object lookup(String name) throws Exception {
        return new InitialContext().lookup(name);
    }
    public static StatefulFacade newSession() throws Exception {
        return ((StatefulFacadeHome)lookup("StatefulFacadeLocalHome")).create();
    }
    public static ParamDTO params(Object[] keysAndValues) {
        ParamDTO params = new ParamDTO();
        // Keys and values alternate; {"op", "read"} gives one entry, and an odd-length array ends
        // in ArrayIndexOutOfBoundsException.
        for (int n=0; n<keysAndValues.length; n+=2) params.put(keysAndValues[n], keysAndValues[n+1]);
        return params;
    }
    /**
     * Runs the command in the facade its isStateful() picks: a stateful one in the given session.
     */
    public static ResultDTO execute(EJBCommand cmd, ParamDTO params, StatefulFacade session) throws Exception {
        cmd.setParamDTO(params);
        // A stateful command needs a non-null session; a stateless one gets a bean from a new
        // create call and ignores session.
        if (cmd.isStateful()) return session.execute(cmd);
        return ((StatelessFacadeHome)lookup("StatelessFacadeLocalHome")).create().execute(cmd);
    }
}
