// Stand-in for the Google Mobile Ads SDK (not served): the CSI reporter's owner.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class w1_2 {
    public final Object a = new Object();
    public Context e;
    public Info f_4 = new Info();
    public p0_2 g = new p0_2();

    public static class Info {
        /** The ad unit. */
        public String e;
    }
}
