package net.java.dev.calvatro;

/**
 * System-level error: a misuse of the framework or a failure of the container.
 */
public class SysLevelException extends RuntimeException {
    public SysLevelException(String message) {
        super(message);
    }
    /**
     * Keeps the underlying cause, such as a reflection or introspection failure.
     */
    public SysLevelException(String message, Throwable cause) {
        super(message, cause);
    }
}
