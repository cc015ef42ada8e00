/*
 * Static file helpers for copying a file, creating folders, deleting files and folders
 * recursively, building timestamped names, requesting media scans and sharing one file through the
 * system chooser. createFolder returns a status message rather than a boolean, and App logs it.
 * deleteFolder recurses through itself and deleteFile, and stops at the first entry it cannot
 * remove.
 */
package com.selredex.power.nnine.oss;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing, unreadable or directory source returns false without throwing.
            if (oldfile.exists() && oldfile.isFile() && oldfile.canRead()) { //文件存在时
                // Overwrites newPath if it exists. Its parent directory must already exist,
                // otherwise this throws and the method returns false. Both streams close either way.
                try (FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    // Copies in 1 KB chunks. read returns -1 at the end, and write uses the count
                    // actually read, so the last partial chunk is not padded.
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                    fs.flush();
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * 新建目录
     */
    public static String createFolder(String path) {
        // Returns one of three fixed Chinese messages. A success message means mkdirs reported
        // that it created the folder, missing parents included.
        File targetDir = new File(path);
        if (!targetDir.exists()) {
            boolean mkdirs = targetDir.mkdirs();
            return mkdirs ? "创建文件夹成功" : "创建文件夹失败";
        } else if (targetDir.isFile()) {
            boolean mkdirs = targetDir.mkdirs();
            return mkdirs ? "创建文件夹成功" : "创建文件夹失败";
        } else {
            // An existing directory is left as it is.
            return "文件夹已存在，无需创建";
        }
    }

    /**
     * 删除文件，可以是单个文件或空文件夹
     */
    public static boolean deleteFile(String fileName) {
        // A null or empty name and a missing file both count as success. False comes only from a
        // failed delete, for example on a non-empty directory.
        if (TextUtils.isEmpty(fileName)) return true;
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，则直接删除
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * 根据路径删除指定的目录
     */
    public static boolean deleteFolder(String dirPath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            logDebug("deleteFolder(): ", "删除目录失败, ", dirPath, "不存在！");

            return false;
        }
        // Starts as true, so a folder with no entries goes straight to deleting itself.
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error. That case is handled like an empty folder, and
        // the final delete decides the result.
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    // Stops at the first failure. Entries already removed stay removed, leaving
                    // the folder partly emptied.
                    if (!flag) break;
                }
                // 删除子目录
                else if (files[i].isDirectory()) {
                    flag = deleteFolder(files[i].getAbsolutePath());
                    if (!flag) break;
                }
            }
        }
        if (!flag) {
            // 删除子文件失败
            return false;
        }
        // 删除当前目录
        return dirFile.delete();
    }


    /**
     * 时间戳名(yyyyMMdd_HHmmss)+随机数(10000~99999)
     */
    public static String getTimestampName() {
        // Adds hours, minutes and seconds to the pattern, so names change every second, and the
        // random suffix makes clashes within one second less likely.
        return formatTimestamp("yyyyMMdd_HHmmss");
    }

    /**
     * 时间戳名(默认格式 yyyyMMdd)+随机数(10000~99999)
     */
    public static String formatTimestamp(String formatTimeRegex) {
        // A null or empty pattern falls back to day precision, yyyyMMdd.
        String regex = TextUtils.isEmpty(formatTimeRegex) ? "yyyyMMdd" : formatTimeRegex;
        // nextDouble lies in [0,1); times 90000 and cast to int it gives 0 to 89999, and adding
        // 10000 gives 10000 to 99999. For example, 0.5 gives 45000 + 10000 = 55000, so the suffix
        // always has five digits.
        return new SimpleDateFormat(regex, Locale.CHINA)
                .format(Calendar.getInstance().getTime()) + "_" + ((int) (new Random().nextDouble() * 90000.0) + 10000);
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

    /*******************************************************
     ***** 相册更新相关的方法
     *******************************************************/

    /**
     * 通知媒体库扫描指定文件
     */
    public static void scanMediaFile(final Context context, final String url) {
        // Null or empty paths are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //通知媒体库更新文件
        MediaScannerConnection.scanFile(context, new String[]{url}, null, (path, uri) -> {
            //更新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The broadcast is sent from the scanner callback, after the scan finishes, using the
            // uri the scanner returned.
            intent.setData(uri);
            context.sendBroadcast(intent);
        });
    }

    /**
     * 分享文件
     */
    public static void shareFile(Context mContext, String selectPPTPath) {
        File fileIn = new File(selectPPTPath);
        if (fileIn.exists()) {
            // Must match the app's FileProvider authority; getUriForFile throws if the file lies
            // outside the provider's configured paths.
            String AUTHORITY = "jzfd.sswyqnqbhaliwx.fileprovider";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上通过FileProvider创建一个content类型的Uri
                Uri contentUri = FileProvider.getUriForFile(mContext, AUTHORITY, fileIn);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // 給目標應用一個臨時授權
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below Android 7.0 a plain file uri is shared directly.
                Uri shareUri = Uri.fromFile(fileIn);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            }
            // Declares the OpenXML spreadsheet MIME type for every file shared through this
            // method.
            shareIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            // setFlags replaces the read grant added above, so it is added again on the next line.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            mContext.startActivity(Intent.createChooser(shareIntent, "分享文件"));
        } else {
            // A missing file shows a short toast instead of opening the chooser.
            Toast.makeText(mContext, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
