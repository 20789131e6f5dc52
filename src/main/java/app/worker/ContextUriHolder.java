package app.worker;

import android.content.Context;
import android.net.Uri;

import ads.Provider;

/**
 * Groups a handler, context and uri. All fields are final and set only in the constructor.
 */
public final class ContextUriHolder implements Provider {
    public final com.google.android.gms.internal.ads.u0_2 handler;
    public final Context context;
    public final Uri uri;

    public ContextUriHolder(com.google.android.gms.internal.ads.u0_2 handler, Context context, Uri uri) {
        this.handler = handler;
        this.context = context;
        this.uri = uri;
    }
}
