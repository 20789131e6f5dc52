// Stand-in for HMS ML Kit's segmentation analyzer (not served): one per context name and options; it
// reaches the segmentation module through app.initializer.AbstractInitializer.
package segmentation;

import java.util.HashMap;
import java.util.Map;

import app.initializer.AbstractInitializer;
import visionutil.InstanceKey;
import vision.VisionContext;

public class SegmentEngine {
    public static final Map<InstanceKey<SegmentOptions>, SegmentEngine> INSTANCES = new HashMap<>();
    public final VisionContext visionContext;
    public final SegmentOptions options;
    public final AbstractInitializer initializer = new AbstractInitializer() {};

    public SegmentEngine(VisionContext visionContext, SegmentOptions options) {
        this.visionContext = visionContext;
        this.options = options;
        this.initializer.initialContext = visionContext.context;
    }
}
