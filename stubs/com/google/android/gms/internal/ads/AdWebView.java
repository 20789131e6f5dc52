// Stand-in for the Google Mobile Ads SDK (not served): the ad web view, which also runs script.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface AdWebView {
    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    Context P();

    View N();

    void S0(boolean overlay);

    void g0(String name, String json);
}
