/*
 * Local home for sequence entities: create seeds an id with its first value, and findByPrimaryKey
 * looks one up by that id.
 */
package net.java.dev.calvatro.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * SequenceのEJBホーム。
 */
public interface SequenceHome extends EJBLocalHome {
    public Sequence create(String sid, int initialVal) throws CreateException;
    public Sequence findByPrimaryKey(String sid) throws FinderException;
}
