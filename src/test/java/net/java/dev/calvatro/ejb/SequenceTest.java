/*
 * Tests the Sequence entity through its local home alone: getNextValue returns the starting value,
 * then counts up by one, and an unknown id is refused.
 */
package net.java.dev.calvatro.ejb;

import static org.junit.Assert.assertEquals;

import javax.ejb.FinderException;

import net.java.dev.calvatro.example.Example;

import org.junit.Test;

public class SequenceTest {
    @Test
    public void handsOutNumbersFromItsStartingValue() throws Exception {
        SequenceHome home = (SequenceHome)Example.lookup("SequenceLocalHome");
        Sequence order = home.create("order", 5);
        assertEquals(new Integer(5), order.getNextValue());
        assertEquals(new Integer(6), order.getNextValue());
        // A new finder reference continues from 7, so the count is held by the entity.
        assertEquals(new Integer(7), home.findByPrimaryKey("order").getNextValue());
    }

    @Test(expected = FinderException.class)
    public void unknownIdIsNotFound() throws Exception {
        ((SequenceHome)Example.lookup("SequenceLocalHome")).findByPrimaryKey("unknown");
    }
}
