package app.initializer.loader;

import android.content.Context;

public abstract class AbstractModuleLoader implements ModuleLoader {

    /** The context of the module, or null when it can't be loaded. */
    public abstract Context loadContext(Context initial, String module);
}
