// Stand-in for the Google Mobile Ads SDK (not served): the mediation adapter creator passed to the ads service.
package com.google.android.gms.internal.ads;

public class AdapterCreator {
}
