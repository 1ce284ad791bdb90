/*
 * Maps a chooser Uri to a device file path in a fixed order. File Uris return their own path
 * first, then document Uris are resolved by authority, and finally any remaining content Uri is
 * tried. The document and content branches end in getDataColumn, which queries the content
 * resolver for the _data column.
 */
package com.talnevo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri a file chooser returns into a path on the device.
 */
public class FilePath {

    /**
     * Handles file Uris, the external storage, downloads and media documents, and content Uris
     * whose provider gives the _data column. Returns null for anything else.
     */
    public static String getPath(final Context context, final Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris are tested before the plain content check because their document id must
        // be split to find the file.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // e.g. "primary:Download/leave.pdf"
                String[] split = documentId.split(":");
                // Only the primary volume is mapped, to the external storage root. For example,
                // "primary:Download/leave.pdf" becomes the root plus "/Download/leave.pdf"; other
                // volumes return null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // e.g. "raw:/storage/emulated/0/Download/leave.pdf"
                if (documentId.startsWith("raw:")) {
                    return documentId.substring("raw:".length());
                }
                // Download ids without the raw: prefix are looked up through the _data column of
                // the document Uri itself.
                return getDataColumn(context, uri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // e.g. "image:42"
                String[] split = documentId.split(":");
                // The part after the colon is the row id in the external files table, so
                // "image:42" queries the row with _id = 42.
                return getDataColumn(context, MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns._ID + "=?",
                        new String[]{split[1]});
            }
        }
        // Document Uris with an authority not handled above end up here and are tried like any
        // content Uri.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(final Context context, final Uri uri, final String selection,
                                        final String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the _data column is requested. A null cursor, an empty result or a missing
            // column all lead to null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even when the query or the read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
