/*
 * Shows a typing indicator row whose animated image starts playing each time the row is bound; the
 * bound data is ignored.
 */
package app.meta.student.ui.adapter.holder;

import app.meta.student.R;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public class ProviderTypingViewHolder extends BaseViewHolder {

    @BindView(R.id.image_typing_indicator)
    ImageView typingIndicatorImage;

    private Handler handler = new Handler(Looper.getMainLooper());

    public ProviderTypingViewHolder(View itemView, ItemClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bindItem(Object data) {
        // The start is posted to the main looper, so it runs on a later message rather than inside
        // bindItem. The image's drawable must be an AnimationDrawable, or the cast throws.
        handler.post(() -> ((AnimationDrawable)typingIndicatorImage.getDrawable()).start());
    }
}
