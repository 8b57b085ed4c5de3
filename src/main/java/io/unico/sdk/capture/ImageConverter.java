/*
 * Turns camera Images into ARGB bitmaps, and bitmaps into flipped copies or base64 JPEG text.
 * toBitmap packs the image planes into an NV21 byte array with copyPlanes, then runs
 * RenderScript's YUV-to-RGB intrinsic over it into a new bitmap. The mirror overload adds a
 * horizontal flip through toPreviewBitmap, which toBase64 also uses before compressing.
 */
package io.unico.sdk.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class ImageConverter {

    /**
     * Each call creates and then destroys its own RenderScript context and allocations, so nothing
     * is kept between frames.
     */
    public static Bitmap toBitmap(Image image, Context context) {
        Bitmap mBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        // size is the crop's pixel count, and YUV_420_888 counts 12 bits per pixel, so the buffer
        // holds 1.5 × size bytes: a 640×480 crop gives 307200 luma bytes and 460800 bytes in all.
        int size = image.getCropRect().width() * image.getCropRect().height();

        ByteBuffer allocatedDirect = ByteBuffer.allocateDirect((ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * size) / 8);
        allocatedDirect.rewind();

        copyPlanes(image, allocatedDirect.array(), size);

        RenderScript gRenderScript = RenderScript.create(context);
        ScriptIntrinsicYuvToRGB output = ScriptIntrinsicYuvToRGB.create(gRenderScript, Element.U8_4(gRenderScript));

        // The input allocation is sized to the whole NV21 array and uses a YUV element marked
        // NV21, which matches the layout copyPlanes writes.
        Allocation input = Allocation.createSized(
                gRenderScript,
                new Type.Builder(gRenderScript, Element.YUV(gRenderScript)).setYuvFormat(ImageFormat.NV21).create().getElement(),
                allocatedDirect.array().length
        );

        Allocation allocationFromBitmap = Allocation.createFromBitmap(gRenderScript, mBitmap);
        // The order matters: fill the input, bind it, run the intrinsic into the bitmap-backed
        // allocation, then copy the pixels back into mBitmap.
        input.copyFrom(allocatedDirect.array());

        output.setInput(input);
        output.forEach(allocationFromBitmap);
        allocationFromBitmap.copyTo(mBitmap);

        // These are released after use so that no native RenderScript memory outlives the call.
        input.destroy();
        allocationFromBitmap.destroy();
        output.destroy();
        gRenderScript.destroy();

        return mBitmap;
    }

    // The camera frame as a bitmap, mirrored horizontally when mirror is set (front camera).
    public static Bitmap toBitmap(Image image, boolean mirror, Context context) {
        Bitmap bitmap = toBitmap(image, context);
        return mirror ? toPreviewBitmap(bitmap, true, false) : bitmap;
    }

    // The bitmap as base64 JPEG (no line breaks), mirrored horizontally first when mirror is set.
    public static String toBase64(Bitmap bitmap, boolean mirror) {
        Bitmap source = mirror ? toPreviewBitmap(bitmap, true, false) : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting.
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // A copy of the bitmap flipped horizontally and/or vertically; the bitmap itself when neither is set.
    public static Bitmap toPreviewBitmap(Bitmap bitmap, boolean flipHorizontal, boolean flipVertical) {
        if (!flipHorizontal && !flipVertical) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // A scale of -1 on an axis mirrors it, and createBitmap with the matrix returns a new
        // bitmap of the same size with filtering off.
        matrix.preScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    // Copies the Y plane first, then interleaves V and U after it (NV21 layout)
    private static void copyPlanes(Image image, byte[] out, int size) {
        Rect crop = image.getCropRect();
        Image.Plane[] planes = image.getPlanes();
        // Plane 0 (Y) goes to the start with step 1, while plane 2 (V) starts at size and plane 1
        // (U) at size + 1, both with step 2, so the chroma ends up as V,U,V,U. For a 2×2 crop, Y
        // fills bytes 0–3, V goes at 4 and U at 5.
        for (int k = 0; k < planes.length; k++) {
            Image.Plane plane = planes[k];
            int pos;
            int outputStride;
            if (k != 0) {
                if (k != 1) {
                    if (k != 2) {
                        pos = 0;
                        outputStride = 0;
                    } else {
                        pos = size;
                        outputStride = 2;
                    }
                } else {
                    pos = size + 1;
                    outputStride = 2;
                }
            } else {
                outputStride = 1;
                pos = 0;
            }
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            Rect rect;
            if (k == 0) {
                rect = crop;
            } else {
                // The chroma planes are half resolution, so the crop is halved: (0,0,640,480)
                // becomes (0,0,320,240).
                rect = new Rect(crop.left / 2, crop.top / 2, crop.right / 2, crop.bottom / 2);
            }
            int width = rect.width();
            int height = rect.height();
            byte[] rowData = new byte[plane.getRowStride()];
            int length;
            // A packed plane going to a packed output is copied straight through a row at a time.
            // Otherwise the read stops at the last needed sample, so width 320 with pixel stride 2
            // reads 639 bytes rather than a full row stride.
            if (pixelStride == 1 && outputStride == 1) {
                length = width;
            } else {
                length = (width - 1) * pixelStride + 1;
            }

            for (int row = 0; row < height; row++) {
                // Each row starts at its row offset plus the crop's left edge counted in samples.
                buffer.position((rect.top + row) * rowStride + rect.left * pixelStride);
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(out, pos, length);
                    pos += length;
                } else {
                    buffer.get(rowData, 0, length);
                    // Keeps every pixelStride-th byte and writes it to every outputStride-th slot.
                    for (int s = 0; s < width; s++) {
                        out[pos] = rowData[s * pixelStride];
                        pos += outputStride;
                    }
                }
            }
        }
    }
}
