// Stand-in for the HMS image-segmentation module's descriptor (not served): the module is in the app's code.
package com.huawei.hms.dynamic.descriptors.huawei_module_mlkit_imgseg;

public class ModuleDescriptor {
    public static final int MODULE_VERSION = 1;
}
