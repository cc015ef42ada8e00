/*
 * Renders a view into a bitmap, writes a bitmap to a file, then asks the media scanner to index
 * the saved file. saveBitmapAsJpeg is the fixed JPEG, quality 100 entry into saveBitmap.
 */
package com.selredex.power.nnine.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.doris.media.picker.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * 将 View 绘制为同尺寸的 Bitmap
     */
    public static Bitmap captureView(View v) {
        // 获取 View 宽高
        int screenWidth = v.getWidth();
        // Uses the laid-out size; for a view not yet measured the width or height is 0, and
        // createBitmap then throws.
        int screenHeight = v.getHeight();
        // 设置缩略图参数
        int thumbnailWidth = screenWidth;
        int thumbnailHeight = screenHeight;
        // 获取缩略图
        Bitmap thumbnailBitmap = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
        // At 4 bytes per pixel, a 1080×1920 view needs 8,294,400 bytes, about 8.3 MB.
        Canvas thumbnailBmpCanvas = new Canvas(thumbnailBitmap);//生成与之对应的Canvas画布
        // Paints the view and its children at full size with no scaling.
        v.draw(thumbnailBmpCanvas);

        return thumbnailBitmap;
    }

    private static void logDebug(String... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null && msg.length > 0) {
            for (String str : msg) {
                sb.append(str);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String saveFolder, String fileName, int quality) {
        // saveFolder must already exist, or FileOutputStream throws and the catch returns null. A
        // file with the same name is overwritten.
        File file = new File(saveFolder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 画质为100 PNG 忽略此参数
            // 因为方式有两种，Bitmap.CompressFormat.JPEG 和 Bitmap.CompressFormat.PNG
            // quality:  1到100，为压缩比率(画质)。100表示不压缩，压缩后的数据写入文件
            bitmap.compress(format, quality, out);

            out.flush();
        } catch (Exception e) {
            // A write failure removes the partial file and gives null, with no media scan.
            e.printStackTrace();
            file.delete();
            return null;
        }

        String newFilePath = file.getAbsolutePath();
        // Reached only after the write succeeded and the stream closed, so the scanner sees the
        // complete file.
        MediaUtils.scanFile(context, newFilePath);
        logDebug("saveBitmap(): ", newFilePath);

        return newFilePath;
    }

    public static String saveBitmapAsJpeg(Context context, Bitmap bitmap, String saveFolder, String fileName) {
        // Quality 100 asks for the least JPEG compression.
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, saveFolder, fileName, 100);
    }
}
