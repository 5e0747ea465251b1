/*
 * Local home creating stateless facades that run commands without session state.
 */
package net.java.dev.calvatro.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * ステートレスセッションBeanのホーム。
 */
public interface StatelessFacadeHome extends EJBLocalHome {
    public StatelessFacade create() throws CreateException;
}
