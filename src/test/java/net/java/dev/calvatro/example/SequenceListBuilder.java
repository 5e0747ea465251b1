/*
 * Supplies ComponentDTOListBuilder with a finder over a fixed id collection plus the list's page
 * size, result name and empty message.
 */
package net.java.dev.calvatro.example;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import net.java.dev.calvatro.dto.ResultDTO;
import net.java.dev.calvatro.ejb.SequenceHome;
import net.java.dev.calvatro.ui.ComponentDTOListBuilder;

/**
 * Lists the sequences of the given ids that exist, 10 a page, as "sequenceList".
 */
public class SequenceListBuilder extends ComponentDTOListBuilder {
    private final Collection ids;

    public SequenceListBuilder(Collection ids) {
        super(new SequenceDTO());
        this.ids = ids;
    }
    protected Collection callFinder(EJBLocalHome home) throws FinderException {
        Collection found = new LinkedList();
        // Ids are looked up one by one in the collection's order; a missing id is left out, so a
        // collection of only unknown ids yields an empty result.
        for (Iterator it=ids.iterator(); it.hasNext();) {
            try {
                found.add(((SequenceHome)home).findByPrimaryKey((String)it.next()));
            } catch (ObjectNotFoundException e) { /* not listed */ }
        }
        return found;
    }
    /**
     * With 23 ids this gives pages of 10, 10 and 3.
     */
    public int getPageSize() { return 10; }
    public String getDTOListName() { return "sequenceList"; }
    public void addDTOListEmptyMsgTo(ResultDTO resultDTO) {
        resultDTO.addResultMessage("msg.SequenceListEmpty");
    }
}
