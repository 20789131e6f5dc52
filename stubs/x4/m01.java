// Stand-in for the Google Mobile Ads SDK (not served): a signal collector that runs one collection at a time.
package x4;

public class m01 {
    public final Object o = new Object();
    /** Whether a collection is running. */
    public boolean p;
    public Reporter j_3 = new Reporter();

    public static void j(m01 collector) throws Exception {
        collector.a();
    }

    /** One collection; there are no signals to collect here. */
    protected void a() throws Exception {
    }

    public static class Reporter {
        public void c(int code, int value, Throwable error) {
        }
    }
}
