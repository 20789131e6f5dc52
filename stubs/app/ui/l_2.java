// Stand-in for the Google Mobile Ads SDK (not served): an overlay to show with its image.
package app.ui;

import android.content.Context;

public class l_2 {
    public Context e;
    public Options f_4 = new Options();

    public void b4() {
    }

    public static class Options {
        public Image s = new Image();
    }

    public static class Image {
        /** The key of the image in the image cache. */
        public String j;
        public boolean h;
        public float i;
    }
}
