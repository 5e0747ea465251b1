/*
 * Stateless session bean that runs each command with only the session context and keeps nothing
 * between calls; an application-level failure marks the transaction rollback-only and is rethrown
 * to the caller.
 */
package net.java.dev.calvatro.ejb;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.java.dev.calvatro.AppLevelException;
import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.dto.ResultDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StatelessFacadeBean implements SessionBean {
    private static final Log log = LogFactory.getLog(StatefulFacadeBean.class);

    private SessionContext ctx;
    
    public void ejbCreate() { /* nop */ }
    public void ejbRemove() { /* nop */ }
    public void ejbPassivate() { /* nop */ }
    public void ejbActivate() { /* nop */ }

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

	public ResultDTO execute(EJBCommand ejbCmd) throws AppLevelException {
        try {
        	    ejbCmd.executeInStateless(ctx);
            return ejbCmd.getResultDTO();
        }
        catch (AppLevelException e) {
        	    // Rollback is requested explicitly so any changes the command made in this
        	    // transaction are discarded before the exception reaches the caller.
        	    ctx.setRollbackOnly();
        	    throw e;
        }
		finally {
			if (log.isDebugEnabled()) {
			}
		}
	}
}
