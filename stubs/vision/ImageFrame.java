// Stand-in for HMS ML Kit's frame (not served): an image given as a bitmap or as NV21 bytes.
package vision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ImageFrame {
    public Bitmap bitmap;
    public ByteBuffer byteBuffer;
    public byte[] bytes;
    public boolean prepared;
    public Metadata metadata = new Metadata();

    /** The bitmap, or the NV21 bytes decoded into one. */
    public Bitmap toBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        byte[] data = bytes;
        if (data == null) {
            data = new byte[byteBuffer.remaining()];
            byteBuffer.duplicate().get(data);
        }
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, metadata.width, metadata.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, metadata.width, metadata.height), 100, out);
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    public static class Metadata {
        public int width;
        public int height;
        public int rotation;
        public int format;

        public Metadata() {
        }

        public Metadata(int width, int height, int rotation, int format, int quadrant, long timestamp, Object extra, byte flag) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.format = format;
        }
    }
}
