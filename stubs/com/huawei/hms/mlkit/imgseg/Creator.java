// Stand-in for the HMS image-segmentation module's creator (not served): a binder that answers
// queryLocalInterface with itself, a SegmentationCreator, and creates the segmentation delegate.
package com.huawei.hms.mlkit.imgseg;

import android.os.IInterface;

import app.initializer.remote.SegmentationCreator;

public class Creator extends SegmentationCreator.Stub {

    @Override
    public IInterface createDelegate() {
        return new SegmentationDelegate();
    }
}
