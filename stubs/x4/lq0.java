// Stand-in for the Google Mobile Ads SDK (not served): the tracker of adapter initialization.
package x4;

import java.util.HashMap;
import java.util.Map;

public class lq0 {
    /** Whether initialization completed. */
    public boolean c;
    /** When it started. */
    public long d;
    public final Map<String, hv> n = new HashMap<>();
    public Result e = new Result();

    public static class Result {
        public void b(Throwable error) {
        }
    }
}
