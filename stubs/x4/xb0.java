// Stand-in for the Google Mobile Ads SDK (not served): an ad loader task.
package x4;

public class xb0 {
    public Loader d = new Loader();

    public static class Loader {
        public void b() {
        }
    }
}
