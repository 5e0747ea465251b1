/*
 * Pages a list of sequences kept in a stateful session: SequenceListCmd builds or fetches it,
 * DTOListCmd moves it by op, and a create or delete through the CRUD command drops it. The 23
 * sequences are made once per class and shared by every test, while each test instance opens its
 * own session.
 */
package net.java.dev.calvatro.ui;

import static net.java.dev.calvatro.example.Example.execute;
import static net.java.dev.calvatro.example.Example.lookup;
import static net.java.dev.calvatro.example.Example.newSession;
import static net.java.dev.calvatro.example.Example.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJBException;

import net.java.dev.calvatro.dto.ResultDTO;
import net.java.dev.calvatro.ejb.SequenceHome;
import net.java.dev.calvatro.ejb.StatefulFacade;
import net.java.dev.calvatro.example.SequenceCRUDCmd;
import net.java.dev.calvatro.example.SequenceDTO;
import net.java.dev.calvatro.example.SequenceListCmd;

import org.junit.BeforeClass;
import org.junit.Test;

public class DTOListDirectorTest {
    private static final List ids = new LinkedList();
    private final StatefulFacade session;

    @BeforeClass
    public static void create23Sequences() throws Exception {
        SequenceHome home = (SequenceHome)lookup("SequenceLocalHome");
        for (int n=0; n<23; n++) {
            // Zero padding gives ids p00 to p22; sequence n starts at n.
            ids.add(home.create("p" + (n<10? "0": "") + n, n).getSequenceId());
        }
    }

    public DTOListDirectorTest() throws Exception {
        session = newSession();
    }

    private DTOList list(List listedIds) throws Exception {
        return (DTOList)execute(new SequenceListCmd(listedIds), params(new Object[0]), session).get("sequenceList");
    }
    private ResultDTO go(String op) throws Exception {
        return execute(new DTOListCmd(), params(new Object[] {"op", op, "name", "sequenceList"}), session);
    }
    private DTOList goAndList(String op) throws Exception {
        // The move's own result is discarded; the page is read by listing again in the same
        // session.
        go(op);
        return list(ids);
    }
    /**
     * Positions are 1-based and inclusive: page 3 of 23 entries at 10 a page runs from 21 to 23.
     */
    private static void assertPage(int page, int start, int end, DTOList dtoList) {
        assertEquals(page, dtoList.getCurrentPage());
        assertEquals(start, dtoList.getStartPosition());
        assertEquals(end, dtoList.getEndPosition());
    }

    @Test
    public void pagesThroughTheList() throws Exception {
        DTOList page = list(ids);
        assertPage(1, 1, 10, page);
        assertEquals(23, page.getTotalCount());
        // 23 entries at 10 a page round up to 3 pages.
        assertEquals(3, page.getTotalPageCount());
        assertTrue(page.getBackDisabled());
        // The first page keeps the ids' order, each entry with its starting value.
        for (int n=0; n<10; n++) {
            SequenceDTO dto = (SequenceDTO)page.getIterator().next();
            assertEquals(ids.get(n), dto.get("sequenceId"));
            assertEquals(new Integer(n), dto.get("currentValue"));
        }
        assertFalse(page.getIterator().hasNext());

        assertPage(2, 11, 20, goAndList("next"));
        // A numeric op jumps to that page.
        page = goAndList("3");
        assertPage(3, 21, 23, page);
        assertTrue(page.getNextDisabled());
        assertPage(2, 11, 20, goAndList("back"));
        // Out-of-range page numbers are expected to land on the nearest page: 0 on 1, 9 on 3.
        assertPage(1, 1, 10, goAndList("0"));
        assertPage(3, 21, 23, goAndList("9"));
    }

    @Test
    public void emptyListHasOnePageAndItsMessage() throws Exception {
        ResultDTO result = execute(new SequenceListCmd(Arrays.asList(new String[] {"unknown"})), params(new Object[0]), session);
        assertEquals(Arrays.asList(new String[] {"msg.SequenceListEmpty"}), result.getResultMessages());
        DTOList page = (DTOList)result.get("sequenceList");
        // An empty list still counts one page, with no entries.
        assertEquals(1, page.getTotalPageCount());
        assertFalse(page.getIterator().hasNext());
    }

    @Test(expected = EJBException.class)
    public void unsupportedOpFails() throws Exception {
        // Builds the list first, so the session holds one when the unknown op is sent.
        list(ids);
        go("sideways");
    }

    private void assertExpired() throws Exception {
        // After a create or delete, the next move is expected to fail with msg.Expired because the
        // stored list is gone.
        ResultDTO result = go("next");
        assertFalse(result.isSuccess());
        assertEquals(Arrays.asList(new String[] {"msg.Expired"}), result.getResultMessages());
    }

    @Test
    public void createOrDeleteDropsTheList() throws Exception {
        // A copy, so the shared ids keep their 23 entries for other tests; "added" doesn't exist
        // yet, so 23 are listed at first.
        List listedIds = new LinkedList(ids);
        listedIds.add("added");
        list(listedIds);
        execute(new SequenceCRUDCmd(), params(new Object[] {"op", "create", "sequenceId", "added", "currentValue", new Integer(1)}), session);
        assertExpired();
        assertEquals(24, list(listedIds).getTotalCount());
        execute(new SequenceCRUDCmd(), params(new Object[] {"op", "delete", "sequenceId", "added"}), session);
        assertExpired();
        assertEquals(23, list(listedIds).getTotalCount());
    }
}
