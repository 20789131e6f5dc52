// Stand-in for the Google Mobile Ads SDK (not served): its globals: the registry of values (empty here), the clock and the app's state.
package core;

public class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();

    public final Registry registry = new Registry();
    public final Clock clock = new Clock();
    public final Status status = new Status();

    public static class Registry {
        public Object lookup(String key) {
            return null;
        }
    }

    public static class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public static class Status {
        /** Whether the app is in use; nothing reports it here. */
        public boolean isActive() {
            return false;
        }
    }
}
