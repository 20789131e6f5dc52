// Stand-in for the Google Mobile Ads SDK (not served): the ad inspector's task.
package com.google.android.gms.internal.ads;

public class AdInspectorTask {
    public AdWebView webView;
    public AdInspector inspector;
}
