// Stand-in for the Google Mobile Ads SDK (not served): the flags it reads, each at its default.
package x4;

import android.content.Context;

public class dp {
    public static yo<Boolean> i3 = new yo<>(Boolean.TRUE);
    public static yo<Boolean> O5 = new yo<>(Boolean.FALSE);
    public static yo<Boolean> P5 = new yo<>(Boolean.FALSE);

    public static void a(Context context) {
    }
}
