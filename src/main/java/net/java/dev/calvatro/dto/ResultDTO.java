package net.java.dev.calvatro.dto;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Result values of a command, with its outcome and message keys in the order they were added.
 * A result is a success until setResultAsFailure is called.
 */
public class ResultDTO extends HashMap {
    /** Tells the view to clear the input form. */
    public boolean isClearingForm;
    private boolean isSuccess = true;
    /**
     * Kept in insertion order. getResultMessages returns this same list, so changes made through
     * it show in the result.
     */
    private final List resultMessages = new LinkedList();

    /**
     * This is one way: no method sets the result back to success.
     */
    public void setResultAsFailure() {
        isSuccess = false;
    }
    public boolean isSuccess() {
        return isSuccess;
    }
    public void addResultMessage(String key) {
        resultMessages.add(key);
    }
    public List getResultMessages() {
        return resultMessages;
    }
}
