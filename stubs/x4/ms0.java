// Stand-in for the Google Mobile Ads SDK (not served): the holder of the SDK's flags.
package x4;

public class ms0 {
    public Flags g = new Flags();

    public static class Flags {
        public Object b() {
            return null;
        }
    }
}
