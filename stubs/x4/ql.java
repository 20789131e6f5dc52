// Stand-in for the Google Mobile Ads SDK (not served): the flag reader; no server sends flags here, so
// each flag reads as its default.
package x4;

public class ql {
    public static ql d = new ql();

    public final Flags c = new Flags();

    public static class Flags {
        public <T> T a(yo<T> flag) {
            return flag.defaultValue;
        }
    }
}
