/*
 * An immutable Provider that bundles an AdClickHandler, a Context and a Uri into public final
 * fields for other code to read.
 */
package app.worker;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.AdClickHandler;

import ads.Provider;

public final class ContextUriHolder implements Provider {
    public final AdClickHandler handler;
    public final Context context;
    public final Uri uri;

    public ContextUriHolder(AdClickHandler handler, Context context, Uri uri) {
        this.handler = handler;
        this.context = context;
        this.uri = uri;
    }
}
