package net.java.dev.calvatro;

/**
 * Marks a session map entry of the stateful facade that is dropped on passivation.
 */
public interface TransientSessionInfo {
}
