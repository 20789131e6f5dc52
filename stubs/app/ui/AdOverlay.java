// Stand-in for the Google Mobile Ads SDK (not served): an overlay to show with its image.
package app.ui;

import android.content.Context;

public class AdOverlay {
    public Context context;
    public Options options = new Options();

    public void b4() {
    }

    public static class Options {
        public Image image = new Image();
    }

    public static class Image {
        /** The key of the image in the image cache. */
        public String cacheKey;
        public boolean tiled;
        public float opacity;
    }
}
