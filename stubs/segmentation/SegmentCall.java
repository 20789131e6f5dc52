// Stand-in for HMS ML Kit's segmentation call (not served): asks the module's delegate for the foreground.
package segmentation;

import android.os.IInterface;

import com.huawei.hms.mlkit.imgseg.SegmentationDelegate;

import java.util.concurrent.Callable;

import telemetry.LogEvent;
import vision.ImageFrame;

public class SegmentCall implements Callable<SegmentResult> {
    public final SegmentEngine engine;
    public final ImageFrame frame;

    public SegmentCall(SegmentEngine engine, ImageFrame frame, LogEvent event) {
        this.engine = engine;
        this.frame = frame;
    }

    @Override
    public SegmentResult call() {
        IInterface delegate = engine.initializer.getDynamicDelegate();
        if (!(delegate instanceof SegmentationDelegate)) {
            throw new IllegalStateException("The segmentation module is not available");
        }
        return new SegmentResult(((SegmentationDelegate) delegate).segment(frame.toBitmap()));
    }
}
