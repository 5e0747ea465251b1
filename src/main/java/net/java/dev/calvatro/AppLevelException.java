package net.java.dev.calvatro;

/**
 * Application-level error thrown by a command. The facade marks the transaction rollback-only and
 * rethrows it; being checked, it reaches the caller as it is.
 */
public class AppLevelException extends Exception {
    /**
     * The message is what the caller reads, as FacadeTest checks.
     */
    public AppLevelException(String message) {
        super(message);
    }
}
