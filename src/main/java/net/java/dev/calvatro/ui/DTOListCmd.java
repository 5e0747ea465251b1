/*
 * Stateful command that moves a named paging list kept in the session map: back, next, or a
 * numeric op that jumps to that page. A missing list, for example one dropped on passivation or
 * invalidated, yields an expired message rather than an error.
 */
package net.java.dev.calvatro.ui;

import java.util.Map;

import javax.ejb.SessionContext;

import net.java.dev.calvatro.EJBCommand;
import net.java.dev.calvatro.SysLevelException;

public class DTOListCmd extends EJBCommand {
    public static final String OP_GOBACK = "back";
    public static final String OP_GONEXT = "next";
    public static final String KEY_DTOLISTNAME = "name";

    public void executeInStateful(Map sessionMap, SessionContext ctx) {
        String name = paramDTO.getAsString(KEY_DTOLISTNAME);
        DTOListDirector dld = (DTOListDirector)sessionMap.get(name);
        if (dld==null) {
        		resultDTO.addResultMessage("msg.Expired");
        		resultDTO.setResultAsFailure();
            return;
        }
        if (paramDTO.isOp(OP_GONEXT)) {
            dld.goNext();
        }
        else if (paramDTO.isOp(OP_GOBACK)) {
            dld.goBack();
        }
        else if (paramDTO.getOp().matches("\\d+")) {
        		int page = Integer.parseInt(paramDTO.getOp());
        		dld.goTo(page);
        }
        else {
            throw new SysLevelException("Unsupported Op: " + paramDTO.getOp());
        }
        return;
    }
    
    public boolean isStateful() { return true; }
}
