// Stand-in for the Google Mobile Ads SDK (not served): the receiver of an ad's values.
package x4;

import java.util.Map;

public class pp0 {
    public Updater a = new Updater();

    public static class Updater {
        public void a(Map<?, ?> values) {
        }
    }
}
