/*
 * Looks up a uri's file name and MIME type by its scheme. Content uris ask the ContentResolver,
 * and file uris use the path's last segment or the extension's entry in MimeTypeMap. Every other
 * scheme, and a null uri, gives null.
 */
package core.common.files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Reads the display name and MIME type of a local file (content:// or file:// uri). Any other uri,
 * such as a remote URL, has neither, and both methods return null.
 */
public class FileInfoProvider {

    private final Context context;

    public FileInfoProvider(Context context) {
        // Keeps the application context, so holding this object doesn't keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    public String getFileName(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the display-name column is requested; try-with-resources closes the cursor and
            // skips it when the query returns null.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is the display name, the only one projected; the provider may still
                    // return null for it.
                    return cursor.getString(0);
                }
            }
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            // File.getName keeps the part after the last separator; for example,
            // "/sdcard/Docs/a.pdf" gives "a.pdf".
            return new File(uri.getPath()).getName();
        }
        return null;
    }

    public String getMimeType(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // Lowercased because MimeTypeMap's keys are lowercase, so "PDF" finds the same type as
            // "pdf"; an unknown extension yields null.
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return null;
    }
}
