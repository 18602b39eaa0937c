/*
 * Static shortcut to Glide.with(fragment); the returned manager pauses, resumes and cancels its
 * loads with the fragment's lifecycle.
 */
package lib.image.loader;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Gives the image request manager bound to a screen's lifecycle.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Glide needs the fragment to be attached when this is called.
     */
    public static RequestManager forFragment(Fragment fragment) {
        return Glide.with(fragment);
    }
}
