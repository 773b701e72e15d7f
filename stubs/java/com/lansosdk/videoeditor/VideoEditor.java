// Stand-in for the LanSo SDK's video editor (a closed native library that can't be had here):
// it encodes the saved frames into an H.264 MP4 with jcodec.
package com.lansosdk.videoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class VideoEditor {

    public VideoEditor() {
    }

    /** Encodes srcDir's images, in name order, into a new MP4; null when none or on failure. */
    public String executeConvertPictureToVideo(String srcDir, float fps) {
        File[] files = new File(srcDir).listFiles((dir, name) -> {
            String lower = name.toLowerCase();
            return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                    || lower.endsWith(".webp");
        });
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);

        File dir = LanSoEditor.tempDir != null ? LanSoEditor.tempDir : new File(srcDir);
        dir.mkdirs();
        File output = new File(dir, System.currentTimeMillis() + ".mp4");

        SequenceEncoder encoder = null;
        Picture picture = null;
        int[] pixels = null;
        try {
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    continue;
                }
                if (picture == null) {
                    // The first frame sets the size; H.264 wants it even.
                    int width = bitmap.getWidth() & ~1;
                    int height = bitmap.getHeight() & ~1;
                    if (width == 0 || height == 0) {
                        continue;
                    }
                    picture = Picture.create(width, height, ColorSpace.RGB);
                    pixels = new int[width * height];
                    encoder = SequenceEncoder.createSequenceEncoder(output, Math.max(1, Math.round(fps)));
                }
                int width = picture.getWidth();
                int height = picture.getHeight();
                if (bitmap.getWidth() < width || bitmap.getHeight() < height) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                byte[] data = picture.getPlaneData(0);
                for (int i = 0; i < pixels.length; i++) {
                    int color = pixels[i];
                    data[3 * i] = (byte) (((color >> 16) & 0xff) - 128);
                    data[3 * i + 1] = (byte) (((color >> 8) & 0xff) - 128);
                    data[3 * i + 2] = (byte) ((color & 0xff) - 128);
                }
                encoder.encodeNativeFrame(picture);
            }
            if (encoder == null) {
                return null;
            }
            encoder.finish();
            return output.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            output.delete();
            return null;
        }
    }
}
