// Stand-in for the media picker library (com.doris.media.picker.utils): media scan of a saved file
// and the media store's content uri of a file by its path.
package com.doris.media.picker.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaUtils {

    /** Lets the media store index the file at path, so galleries and content uris see it. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static Uri getImageContentUri(Context context, String path) {
        return getContentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static Uri getVideoContentUri(Context context, String path) {
        return getContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static Uri getFileContentUri(Context context, String path) {
        return getContentUri(context, MediaStore.Files.getContentUri("external"), path);
    }

    /** The uri of the row in collection for path, or null when the media store has none. */
    private static Uri getContentUri(Context context, Uri collection, String path) {
        try (Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        return null;
    }
}
