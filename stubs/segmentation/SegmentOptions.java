// Stand-in for HMS ML Kit's segmentation setting (not served): a value object.
package segmentation;

import java.util.Objects;

public class SegmentOptions {
    public final int mode;
    public final boolean enabled;
    public final int level;
    public final String model;

    public SegmentOptions(int mode, boolean enabled, int level, String model) {
        this.mode = mode;
        this.enabled = enabled;
        this.level = level;
        this.model = model;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SegmentOptions)) {
            return false;
        }
        SegmentOptions other = (SegmentOptions) o;
        return mode == other.mode && enabled == other.enabled && level == other.level && Objects.equals(model, other.model);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, enabled, level, model);
    }
}
