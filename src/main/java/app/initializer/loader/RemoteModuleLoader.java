package app.initializer.loader;

import android.content.Context;

import app.dynamic.ModuleManager;
import app.log.Logger;

/**
 * Loads a module through ModuleManager; a module that does not load gives null.
 */
public class RemoteModuleLoader extends AbstractModuleLoader {

    @Override
    public Context loadContext(Context initial, String module) {
        try {
            return ModuleManager.load(initial, ModuleManager.defaultPolicy, module);
        } catch (ModuleManager.LoadException e) {
            Logger.log("RemoteModuleLoader", "loadContext " + module + ": " + e.getMessage());
            return null;
        }
    }
}
