/*
 * Stateful session bean that runs each command against a map this bean keeps across calls, so
 * commands can leave objects such as list directors for later requests. On passivation it drops
 * entries marked TransientSessionInfo. An application failure marks the transaction for rollback
 * and is rethrown.
 */
package net.java.dev.calvatro.ejb;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.java.dev.calvatro.AppLevelException;
import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.TransientSessionInfo;
import net.java.dev.calvatro.dto.ResultDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StatefulFacadeBean implements SessionBean {
    private static final Log log = LogFactory.getLog(StatefulFacadeBean.class);
    
    private SessionContext ctx;
    /**
     * The map outlives single calls and is handed to every command; its entries are the bean's
     * conversational state.
     */
    private final Map sessionMap = new HashMap();
    
    public void ejbCreate() { /* nop */ }
    public void ejbRemove() { /* nop */ }
    public void ejbActivate() { /* nop */ }

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }
    
    public void ejbPassivate() {
        // Keys are copied first because removing entries while iterating the map's own key set
        // would make that iterator fail.
        Set keySet = new HashSet();
        keySet.addAll(sessionMap.keySet());
        for (Iterator it=keySet.iterator(); it.hasNext();) {
            Object key = it.next();
            Object value = sessionMap.get(key);
            if (value instanceof TransientSessionInfo) {
                sessionMap.remove(key);
            }
        }
    }
    
	public ResultDTO execute(EJBCommand ejbCmd) throws AppLevelException {
        try {
        		ejbCmd.executeInStateful(sessionMap, ctx);
            return ejbCmd.getResultDTO();
        }
        catch (AppLevelException e) {
        	ctx.setRollbackOnly();
        		throw e;
        }
		finally {
			if (log.isDebugEnabled()) {
				log.debug("execute: user=" + ctx.getCallerPrincipal() + ", sessionMap=" + sessionMap);
			}
		}
	}
}
