package app.initializer.loader;

/**
 * Loader of the modules shipped in the app itself.
 */
public class LocalModuleLoader implements ModuleLoader {
}
