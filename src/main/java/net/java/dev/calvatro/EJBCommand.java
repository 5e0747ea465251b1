package net.java.dev.calvatro;

import java.util.Map;

import javax.ejb.SessionContext;

import net.java.dev.calvatro.dto.ParamDTO;
import net.java.dev.calvatro.dto.ResultDTO;

/**
 * Command run by a facade EJB. The caller sets the parameters, picks the facade by isStateful()
 * and reads the outcome from getResultDTO().
 */
public abstract class EJBCommand {
    protected ParamDTO paramDTO;
    /**
     * A fresh command already holds an empty result that counts as a success, so commands can add
     * to it without creating one.
     */
    protected ResultDTO resultDTO = new ResultDTO();

    public void setParamDTO(ParamDTO paramDTO) {
        this.paramDTO = paramDTO;
    }
    public ResultDTO getResultDTO() {
        return resultDTO;
    }

    /**
     * Run by the stateful facade with its session map. By default the command does what it does
     * in the stateless facade.
     */
    public void executeInStateful(Map sessionMap, SessionContext ctx) throws AppLevelException {
        executeInStateless(ctx);
    }
    /**
     * Run by the stateless facade. By default the command needs the session map, so this fails.
     */
    public void executeInStateless(SessionContext ctx) throws AppLevelException {
        // This is unchecked, so the throws clause does not name it and no caller catches it as an
        // AppLevelException.
        throw new SysLevelException("needs the stateful facade: " + getClass().getName());
    }

    /**
     * This picks the facade. A command that returns true but does not override executeInStateful
     * still ends up in executeInStateless.
     */
    public abstract boolean isStateful();
}
