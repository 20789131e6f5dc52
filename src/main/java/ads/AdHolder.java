package ads;

import com.facebook.ads.NativeAd;

/**
 * The native ad of the screen last opened.
 */
public class AdHolder {
    public static NativeAd nativeAd;
}
