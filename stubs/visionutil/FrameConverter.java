// Stand-in for HMS ML Kit's frame converter (not served): YV12 to NV21.
package visionutil;

public class FrameConverter {

    /** Keeps the Y plane, then interleaves the V and U planes as V,U pairs. */
    public static byte[] toNv21(byte[] yv12) {
        int ySize = yv12.length * 2 / 3;
        int chroma = (yv12.length - ySize) / 2;
        byte[] nv21 = new byte[yv12.length];
        System.arraycopy(yv12, 0, nv21, 0, ySize);
        for (int i = 0; i < chroma; i++) {
            nv21[ySize + 2 * i] = yv12[ySize + i];
            nv21[ySize + 2 * i + 1] = yv12[ySize + chroma + i];
        }
        return nv21;
    }
}
