/*
 * Looks up ChatViewHolder's views in the row layout. The message text is required, while the
 * timestamp and the progress bar are optional and may be left null, which ChatViewHolder checks
 * before use. unbind clears all three fields and throws if called again.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ChatViewHolder_ViewBinding implements Unbinder {
    private ChatViewHolder target;

    public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
        this.target = target;

        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.chat_detail_message_text, "field 'messageTextView'", TextView.class);
        // The optional lookup returns null instead of throwing when this id is not in the layout.
        target.timestampTextView = Utils.findOptionalViewAsType(source, R.id.chat_detail_timestamp_text, "field 'timestampTextView'", TextView.class);
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.chat_detail_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ChatViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTextView = null;
        target.timestampTextView = null;
        target.progressBar = null;
    }
}
