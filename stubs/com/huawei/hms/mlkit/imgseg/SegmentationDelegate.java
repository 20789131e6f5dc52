// Stand-in for the HMS image-segmentation module's segmenter (not served): the background is the region
// joined to the image border whose colour is close to the border's dominant colour; it becomes transparent.
package com.huawei.hms.mlkit.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class SegmentationDelegate extends Binder implements IInterface {
    /** Per-channel distance within which a pixel counts as background colour. */
    public static final int TOLERANCE = 40;

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns a new bitmap of the input's size with the background cleared; the input is not
     * changed. Throws when no background or nothing but background is found.
     */
    public Bitmap segment(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] px = new int[w * h];
        input.getPixels(px, 0, w, 0, 0, w, h);
        int background = borderColour(px, w, h);
        boolean[] queued = new boolean[px.length];
        int[] queue = new int[px.length];
        int tail = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w;
            int y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && close(px[i], background)) {
                queued[i] = true;
                queue[tail++] = i;
            }
        }
        for (int head = 0; head < tail; head++) {
            int i = queue[head];
            int x = i % w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < px.length && !queued[n] && close(px[n], background)) {
                    queued[n] = true;
                    queue[tail++] = n;
                }
            }
            px[i] = 0;
        }
        if (tail == 0 || tail == px.length) {
            throw new IllegalStateException("No foreground found");
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** The mean colour of the border pixels in the most common colour bucket (16 levels a channel). */
    private static int borderColour(int[] px, int w, int h) {
        int[] counts = new int[4096];
        long[][] sums = new long[4096][3];
        for (int i = 0; i < px.length; i++) {
            int x = i % w;
            int y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                int c = px[i];
                int bucket = (Color.red(c) >> 4) << 8 | (Color.green(c) >> 4) << 4 | Color.blue(c) >> 4;
                counts[bucket]++;
                sums[bucket][0] += Color.red(c);
                sums[bucket][1] += Color.green(c);
                sums[bucket][2] += Color.blue(c);
            }
        }
        int best = 0;
        for (int b = 1; b < counts.length; b++) {
            if (counts[b] > counts[best]) {
                best = b;
            }
        }
        int n = Math.max(1, counts[best]);
        return Color.rgb((int) (sums[best][0] / n), (int) (sums[best][1] / n), (int) (sums[best][2] / n));
    }

    private static boolean close(int c, int background) {
        return Math.abs(Color.red(c) - Color.red(background)) <= TOLERANCE
                && Math.abs(Color.green(c) - Color.green(background)) <= TOLERANCE
                && Math.abs(Color.blue(c) - Color.blue(background)) <= TOLERANCE;
    }
}
