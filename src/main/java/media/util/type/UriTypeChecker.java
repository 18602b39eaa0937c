/*
 * Decides whether a uri points to video by its MIME type. A content uri asks the ContentResolver
 * when a Context was given. Anything else, including a content uri without a Context, falls back
 * to the extension at the end of the uri string.
 */
package media.util.type;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * Tells the media type of a content or file Uri from its MIME type (the resolver's, else the one
 * of its file extension).
 */
public final class UriTypeChecker {

    private final Context context;

    public UriTypeChecker(Context context) {
        // May be null; content uris then take the extension route.
        this.context = context;
    }

    public boolean isVideo(Uri uri) {
        String mimeType = getMimeType(uri);
        // For example, "video/mp4" counts as video, while "image/png" and an unknown type (null)
        // do not.
        return mimeType != null && mimeType.startsWith("video/");
    }

    private String getMimeType(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            // The resolver's answer, null included, is final; the extension isn't tried after it.
            return context.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        // For example, ".../clip.MP4" yields "MP4", which is lowered to "mp4" and found as
        // "video/mp4".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
