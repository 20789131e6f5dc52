// Stand-in for the Google Mobile Ads SDK (not served): the SDK's flags; no server sends flags
// here, so each keeps the value of its key.
package ads;

public class Config {
    public static final Config instance = new Config();

    public final Flags flags = new Flags();

    public static class Flags {
        public <T> T get(ConfigKey<T> key) {
            return key.value;
        }
    }
}
