// Stand-in for HMS ML Kit's application object (not served): the one instance, holding the application context.
package vision;

import android.content.Context;

public class VisionContext {
    private static final VisionContext INSTANCE = new VisionContext();
    public Context context;

    public static VisionContext getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context; HMS gets it from its start-up provider, here the caller hands it. */
    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public String getName() {
        return "default";
    }

    public String getDescriptor() {
        return "ml-computer-vision-segmentation";
    }
}
