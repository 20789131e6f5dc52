// Stand-in for HMS ML Kit's segmentation client (not served): nothing to set up.
package segmenter;

import vision.VisionContext;

public class SegmenterClient {
    public SegmenterClient(VisionContext visionContext) {
    }
}
