/*
 * Turns an ML Kit InputImage into a byte buffer in NV21 layout: a full-size luma plane followed by
 * V and U samples interleaved at half width and half height. NV21 input is returned unchanged,
 * YV12 and YUV_420_888 are repacked into a new array, and bitmaps are converted pixel by pixel
 * from RGB.
 */
package mlkit.frames;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Build;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

public final class ImageConverter {
    /**
     * Converts the input image to an NV21 byte buffer.
     */
    public static ByteBuffer toByteBuffer(com.google.mlkit.vision.common.InputImage inputImage) throws MlKitException {
        int width, height;
        Image.Plane[] planes;
        byte[] nv21Bytes;
        switch (inputImage.getFormat()) {
            case ImageFormat.NV21:
                ByteBuffer nv21Buffer = inputImage.getByteBuffer();
                Preconditions.checkNotNull(nv21Buffer);
                return nv21Buffer;
            case ImageFormat.YUV_420_888:
                planes = inputImage.getPlanes();
                Preconditions.checkNotNull(planes);
                width = inputImage.getWidth();
                height = inputImage.getHeight();
                int x = width * height;
                // x is the luma size and each chroma plane has x / 4 bytes: for 640 by 480 the
                // array is 307200 + 153600 = 460800 bytes.
                nv21Bytes = new byte[x + 2 * (x / 4)];
                ByteBuffer cbBuffer = planes[1].getBuffer();
                ByteBuffer crBuffer = planes[2].getBuffer();
                int pos = crBuffer.position();
                int limit = cbBuffer.limit();
                crBuffer.position(pos + 1);
                cbBuffer.limit(limit - 1);
                // U and V share one interleaved buffer when V, shifted by one byte, matches U
                boolean sameSpace = crBuffer.remaining() == (x + x) / 4 - 2 && crBuffer.compareTo(cbBuffer) == 0;
                // Restore the reading position
                crBuffer.position(pos);
                cbBuffer.limit(limit);
                if (sameSpace) {
                    // Fill y space
                    ByteBuffer yBuffer = planes[0].getBuffer();
                    yBuffer.get(nv21Bytes, 0, x);
                    // Fill uv space
                    cbBuffer = planes[1].getBuffer();
                    crBuffer = planes[2].getBuffer();
                    // The probe showed V starting one byte before U in shared memory, so V's first
                    // byte followed by the U buffer already gives NV21's VU order.
                    crBuffer.get(nv21Bytes, x, 1);
                    cbBuffer.get(nv21Bytes, x + 1, 2 * x / 4 - 1);
                } else {
                    // Fill y space
                    copyPlane(planes[0], width, height, nv21Bytes, 0, 1);
                    // Fill u space
                    copyPlane(planes[1], width, height, nv21Bytes, x + 1, 2);
                    // Fill v space
                    copyPlane(planes[2], width, height, nv21Bytes, x, 2);
                }
                // In the fallback, V went to x and U to x + 1, each with stride 2, so the chroma
                // bytes alternate V, U.
                return ByteBuffer.wrap(nv21Bytes);
            case ImageFormat.YV12:
                ByteBuffer yv12Buffer = inputImage.getByteBuffer();
                Preconditions.checkNotNull(yv12Buffer);
                return yv12ToNv21(yv12Buffer, inputImage.getWidth() * inputImage.getHeight());
            case -1:
                Bitmap originalBitmap = inputImage.getBitmapInternal();
                Preconditions.checkNotNull(originalBitmap);
                // Hardware bitmaps cannot be read directly, so their pixels are read from a software copy
                Bitmap bitmap = Build.VERSION.SDK_INT >= 26 && originalBitmap.getConfig() == Bitmap.Config.HARDWARE
                        ? originalBitmap.copy(Bitmap.Config.ARGB_8888, originalBitmap.isMutable()) : originalBitmap;
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                int yPos = 0;
                int uvPos = width * height;
                int pixelPos = 0;
                // Chroma rounds up for odd sizes: for 5 by 3, uvPos starts at 15 and 2 * 2 * 3 =
                // 12 chroma bytes make 27.
                int byteSize = 2 * (int) Math.ceil(height / 2.0) * (int) Math.ceil(width / 2.0) + uvPos;
                ByteBuffer yuvBuffer = ByteBuffer.allocateDirect(byteSize);

                for (int j = 0; j < height; ++j) {
                    for (int i = 0; i < width; ++i) {
                        int pixel = pixels[pixelPos];
                        int blue = pixel & 255;
                        int red = pixel >> 16 & 255;
                        int green = pixel >> 8 & 255;

                        // White (255, 255, 255) gives (56100 + 128) >> 8 = 219, plus 16 = 235;
                        // black gives 16.
                        yuvBuffer.put(yPos, (byte) Math.min(255, (red * 66 + green * 129 + blue * 25 + 128 >> 8) + 16));
                        // One pair per 2 by 2 block: on an even row j * width is even, so pixelPos
                        // is even exactly when the column is, odd widths included.
                        if (j % 2 == 0 && pixelPos % 2 == 0) {
                            // V is written before U, as NV21 needs; for white both sums are 0, so
                            // each becomes 128.
                            yuvBuffer.put(uvPos, (byte) Math.min(255, (red * 112 - green * 94 - blue * 18 + 128 >> 8) + 128));
                            uvPos++;
                            yuvBuffer.put(uvPos, (byte) Math.min(255, (red * -38 - green * 74 + blue * 112 + 128 >> 8) + 128));
                            uvPos++;
                        }

                        ++yPos;
                        ++pixelPos;
                    }
                }
                return yuvBuffer;
            default:
                throw new MlKitException("Unsupported image format", 13);
        }
    }

    /**
     * Reorders a YV12 buffer (Y, then V, then U) into NV21 (Y, then interleaved V and U).
     */
    private static ByteBuffer yv12ToNv21(ByteBuffer yv12, int ySize) {
        // For 640 by 480 chromaSize is 76800; the duplicate is rewound so reading starts at 0
        // without moving the caller's buffer.
        int chromaSize = ySize / 4;
        byte[] out = new byte[ySize + 2 * chromaSize];
        ByteBuffer src = yv12.duplicate();
        src.rewind();
        src.get(out, 0, ySize);
        for (int i = 0; i < chromaSize; i++) {
            // Even slots take V from the plane right after luma, odd slots take U from the plane
            // after that.
            out[ySize + 2 * i] = src.get(ySize + i);
            out[ySize + 2 * i + 1] = src.get(ySize + chromaSize + i);
        }
        return ByteBuffer.wrap(out);
    }

    /**
     * Copies a plane into the output, writing one byte every pixelStride bytes starting at offset.
     */
    public static final void copyPlane(Image.Plane plane, int width, int height,
                                       byte[] output, int offset, int pixelStride) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        // Rows are the buffer length over the row stride, rounded up, as the last row may be
        // short; an empty buffer returns here, before height is divided by the row count.
        int numRow = (buffer.limit() + plane.getRowStride() - 1) / plane.getRowStride();
        if (numRow == 0) {
            return;
        }
        // A full-size plane gives factor 1; a planar 640 by 480 chroma plane with row stride 320
        // and limit 76800 has 240 rows, factor 2 and 320 columns.
        int scaleFactor = height / numRow;
        int numCol = width / scaleFactor;
        int outputPos = offset;
        int rowStart = 0;
        for (int row = 0; row < numRow; row++) {
            int inputPos = rowStart;
            for (int col = 0; col < numCol; col++) {
                output[outputPos] = buffer.get(inputPos);
                outputPos += pixelStride;
                inputPos += plane.getPixelStride();
            }
            rowStart += plane.getRowStride();
        }
    }
}
