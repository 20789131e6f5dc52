// Stand-in for HMS ML Kit's model registry and event recorder (not served, plain): records nothing.
package modelregistry;

import android.content.Context;

import telemetry.LogEvent;

public class ModelRegistry {
    public static class Holder {
        public static final ModelRegistry INSTANCE = new ModelRegistry();
    }

    public void attach(Context context) {
    }

    public void record(LogEvent event) {
    }
}
