/*
 * Shares one or many local files through the system chooser. A single file goes through shareFile
 * as a FileProvider or file uri. Multiple files go through buildShareUris, which for types without
 * "application" asks the media store for a content uri first and falls back to getFileUri.
 * errorDesc is used both as the chooser title and as the prefix of the "不存在" toast shown when
 * nothing can be shared.
 */
package com.selredex.power.nnine.oss;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.doris.media.picker.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * Returns null for a missing file on every Android version; callers skip null results.
     */
    private static Uri getFileUri(Context context, String selectPPTPath) {
        Uri uri = null;
        File fileIn = new File(selectPPTPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (fileIn.exists()) {
                // getUriForFile throws if the file lies outside the paths configured for this
                // authority.
                String AUTHORITY = "jzfd.sswyqnqbhaliwx.fileprovider";

                uri = FileProvider.getUriForFile(context, AUTHORITY, fileIn);
            }
        } else {
            if (fileIn.exists()) {
                uri = Uri.fromFile(fileIn);
            }
        }

        return uri;
    }

    private static ArrayList<Uri> buildShareUris(Context context, List<String> selectedPaths, String shareType) {
        ArrayList<Uri> uris = new ArrayList<>();
        // Matches by substring: "application/pdf" takes the file-uri branch, while "image/png"
        // goes to the media store lookup.
        if (shareType.contains("application")) {
            for (String p : selectedPaths) {
                Uri uri = getFileUri(context, p);
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else {
            for (String p : selectedPaths) {
                // Types are checked in the order image, video, then generic file, so a type
                // containing both words uses the image lookup.
                Uri uri = shareType.contains("image")
                        ? MediaUtils.getImageContentUri(context, p)
                        : shareType.contains("video")
                        ? MediaUtils.getVideoContentUri(context, p)
                        : MediaUtils.getFileContentUri(context, p);

                if (uri != null) {
                    uris.add(uri);
                } else {
                    uri = getFileUri(context, p);
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
        }

        return uris;
    }

    public static void shareFile(Context mContext, String selectPPTPath, String shareType, String errorDesc) {
        File fileIn = new File(selectPPTPath);
        if (fileIn.exists()) {
            String AUTHORITY = "jzfd.sswyqnqbhaliwx.fileprovider";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上通过FileProvider创建一个content类型的Uri
                Uri contentUri = FileProvider.getUriForFile(mContext, AUTHORITY, fileIn);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // 給目標應用一個臨時授權
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri uri = Uri.fromFile(fileIn);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            shareIntent.setType(shareType);
            // setFlags clears the earlier read grant, so the next line adds it again.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            mContext.startActivity(Intent.createChooser(shareIntent, errorDesc));
        } else {
            Toast.makeText(mContext, errorDesc + "不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareMultiple(Context mContext, List<String> selectPPTPaths, String shareType, String errorDesc) {
        // Paths that yield no uri are dropped silently; the toast appears only when no path yields
        // a uri.
        ArrayList<Uri> imageUris = buildShareUris(mContext, selectPPTPaths, shareType);

        if (imageUris.isEmpty()) {
            Toast.makeText(mContext, errorDesc + "不存在", Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setType(shareType);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            mContext.startActivity(Intent.createChooser(shareIntent, errorDesc));
        }
    }

    /**
     * 分享图片，单张与多张分别处理
     *
     * @param context        context
     * @param selectPPTPaths 图片路径集合
     */
    public static void shareImages(Context context, List<String> selectPPTPaths) {
        // One path goes to single-file sharing. Any other count, zero included, goes to
        // shareMultiple, where an empty list ends in the toast.
        if (selectPPTPaths.size() == 1) {
            shareFile(context, selectPPTPaths.get(0), "image/*", "分享图片");
        } else {
            shareMultiple(context, selectPPTPaths, "image/*", "分享图片");
        }
    }
}
