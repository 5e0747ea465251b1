/*
 * Stateless command that only adds the message key passed under "key" to the result's messages.
 */
package net.java.dev.calvatro.ui;

import javax.ejb.SessionContext;

import net.java.dev.calvatro.EJBCommand;

public class PrintMessageCmd extends EJBCommand {
	
	private static final String KEY_MESSAGE = "key";
	
	public void executeInStateless(SessionContext ctx) {
        String messageKey = paramDTO.getAsString(KEY_MESSAGE);
        resultDTO.addResultMessage(messageKey);
	}
	
	public boolean isStateful() { return false; }
}
