package app.dynamic;

import android.content.Context;
import android.os.Bundle;

/**
 * Dynamic modules. A module is present when its descriptor class
 * com.huawei.hms.dynamic.descriptors.&lt;module&gt;.ModuleDescriptor can be loaded through the
 * context's class loader; its static MODULE_VERSION is the module's version.
 */
public class ModuleManager {
    public static final Policy defaultPolicy = new Policy(1);

    /** The lowest module version a load accepts. */
    public static class Policy {
        public final int minimumVersion;

        public Policy(int minimumVersion) {
            this.minimumVersion = minimumVersion;
        }
    }

    public static class LoadException extends Exception {
        public final Bundle bundle;

        public LoadException(String message, Bundle bundle) {
            super(message);
            this.bundle = bundle;
        }
    }

    /**
     * Returns the context the module runs in (the application context for a module in the app's
     * code), or throws LoadException, whose bundle tells the module and the version found.
     */
    public static Context load(Context context, Policy policy, String module) throws LoadException {
        int version = getLocalVersion(context, module);
        if (version < policy.minimumVersion) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", module);
            bundle.putInt("local_version", version);
            throw new LoadException("No loadable module " + module, bundle);
        }
        Context applicationContext = context.getApplicationContext();
        return applicationContext == null ? context : applicationContext;
    }

    /** The version of the module in the app's code, 0 when it has none. */
    public static int getLocalVersion(Context context, String module) {
        try {
            Class<?> descriptor = context.getClassLoader().loadClass("com.huawei.hms.dynamic.descriptors." + module + ".ModuleDescriptor");
            return descriptor.getField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
