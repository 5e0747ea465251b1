package net.java.dev.calvatro.ejb;

import javax.ejb.EJBLocalObject;

import net.java.dev.calvatro.AppLevelException;
import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.dto.ResultDTO;

/**
 * ステートレスなFacade EJB。
 *
 */
public interface StatelessFacade extends EJBLocalObject {
	/**
	 * Command実行委譲メソッド。
	 * @param cmd Commandオブジェクト。
	 * @return ResultDTO
	 */
	public ResultDTO execute(EJBCommand cmd) throws AppLevelException;
}
