/*
 * Detaches an AdWebView from its parent ViewGroup and records its layout params, context, parent
 * and former child index, then calls S0(true) on the view.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.AdWebView;

public final class WebViewOverlayHolder {
    public final ViewGroup.LayoutParams layoutParams;
    public final Context context;
    public final ViewGroup parentView;
    public final int index;


    public WebViewOverlayHolder(AdWebView webview) throws OverlayUnavailableException {
        this.layoutParams = webview.getLayoutParams();
        ViewParent parent = webview.getParent();
        this.context = webview.P();
        // Throws OverlayUnavailableException when the WebView has no ViewGroup parent. In that
        // case nothing is removed and S0 is not called.
        if(parent != null && (parent instanceof ViewGroup)) {
            this.parentView = (ViewGroup)parent;
            // The index has to be read before removeView, because indexOfChild returns -1 for a
            // view that is no longer a child.
            this.index = this.parentView.indexOfChild(webview.N());
            this.parentView.removeView(webview.N());
            webview.S0(true);
            return;
        }

        throw new OverlayUnavailableException("Could not get the parent of the WebView for an overlay.");
    }
}
