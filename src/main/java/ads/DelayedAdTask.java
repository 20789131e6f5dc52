package ads;

import com.selbetor.remov.MyCreation.Preview;

/**
 * Posted by Preview for 15 minutes later: the native ad is destroyed and dropped.
 */
public class DelayedAdTask implements Runnable {
    public final Preview preview;

    public DelayedAdTask(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (AdHolder.nativeAd != null) {
            AdHolder.nativeAd.destroy();
            AdHolder.nativeAd = null;
        }
    }
}
