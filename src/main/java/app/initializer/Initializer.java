package app.initializer;

/**
 * An initializer of a dynamic module.
 */
public interface Initializer {
}
