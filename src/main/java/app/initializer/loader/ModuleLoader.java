package app.initializer.loader;

/**
 * Finds the context a module's code runs in.
 */
public interface ModuleLoader {
}
