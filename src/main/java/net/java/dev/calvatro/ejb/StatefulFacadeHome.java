/*
 * Local home that creates stateful facades; each created bean keeps its own session map across
 * calls.
 */
package net.java.dev.calvatro.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * ステートフルセッションBeanのホーム。net.java.dev.strutsejbで用意しているシステムコンテキスト(DTOListDirectorなど)を
 * セッション間の参照として利用したい場合はこれを利用する。
 */
public interface StatefulFacadeHome extends EJBLocalHome {
    public StatefulFacade create() throws CreateException;
}
