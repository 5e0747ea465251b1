package net.java.dev.calvatro.dto;

/**
 * A lookup, finder, create or remove failure in EJBFactory.
 */
public class EJBFactoryException extends RuntimeException {
    /**
     * Without a cause: createEJB uses it when the key already exists.
     */
    public EJBFactoryException(String message) {
        super(message);
    }
    public EJBFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
