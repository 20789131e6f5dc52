// Stand-in for the Google Mobile Ads SDK (not served): an ad loader whose listener sits in a holder.
package x4;

public class eo {
    public Holder e = new Holder();

    public static class Holder {
        public go.Listener e;
    }
}
