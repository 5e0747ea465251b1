/*
 * Abstract entity bean for a numbered sequence: the container supplies the persistent id and
 * current-value accessors, ejbCreate seeds them, and getNextValue hands out the stored value while
 * storing its successor.
 */
package net.java.dev.calvatro.ejb;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class SequenceBean implements EntityBean {
	private EntityContext ec;
	
	public String ejbCreate(String sid, int initialVal) throws CreateException {
		setSequenceId(sid);
		setCurrentValue(new Integer(initialVal));
		// With container-managed persistence ejbCreate returns null; the key comes from the
		// sequence id set above.
		return null;
	}
	public void ejbPostCreate(String sid, int initialVal) {}
	public void ejbRemove() { /* nop */ }
	public void ejbActivate() { /* nop */ }
	public void ejbPassivate() { /* nop */ }
	public void ejbLoad() { /* nop */ }
	public void ejbStore() { /* nop */ }

	public void setEntityContext(EntityContext ctx) { ec = ctx; }
	public void unsetEntityContext() { ec=null; }

	public abstract String getSequenceId();
	public abstract void setSequenceId(String sid);
	
	public abstract Integer getCurrentValue();
	public abstract void setCurrentValue(Integer val);
	
    /**
     * Returns the value held before the call and stores one more, so a sequence created with 5
     * yields 5, then 6.
     */
    public Integer getNextValue() {
    		int i = getCurrentValue().intValue();
    		Integer result = new Integer(i);
    		setCurrentValue(new Integer(i+1));
        return result;
    }
}
