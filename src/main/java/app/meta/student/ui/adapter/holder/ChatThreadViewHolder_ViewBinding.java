/*
 * Wires a ChatThreadViewHolder to its row layout. It fills the holder's image, text and Group
 * fields from required views, and also sets two color fields resolved from the row's context.
 * unbind clears only the view fields; the two colors are plain ints and stay set. No click
 * listeners are attached here.
 */
package app.meta.student.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatThreadViewHolder_ViewBinding implements Unbinder {
    private ChatThreadViewHolder target;

    public ChatThreadViewHolder_ViewBinding(ChatThreadViewHolder target, View source) {
        this.target = target;

        target.avatarImage = Utils.findRequiredViewAsType(source, R.id.chat_thread_avatar_image, "field 'avatarImage'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.chat_thread_name_text, "field 'nameText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.chat_thread_time_text, "field 'timeText'", TextView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.chat_thread_message_text, "field 'messageText'", TextView.class);
        target.statusImage = Utils.findRequiredViewAsType(source, R.id.chat_thread_status_image, "field 'statusImage'", ImageView.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.chat_thread_status_text, "field 'statusText'", TextView.class);
        // invitationViews is a ConstraintLayout Group, and a Group's visibility applies to every
        // view it references.
        target.invitationViews = Utils.findRequiredViewAsType(source, R.id.invitation_views, "field 'invitationViews'", Group.class);

        // The colors are read once here from the source view's context, not on every row bind.
        Context context = source.getContext();
        target.unreadMessageTextColor = ContextCompat.getColor(context, R.color.charcoal);
        target.readMessageTextColor = ContextCompat.getColor(context, R.color.meta_dark_grey);
    }

    @Override
    public void unbind() {
        ChatThreadViewHolder target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarImage = null;
        target.nameText = null;
        target.timeText = null;
        target.messageText = null;
        target.statusImage = null;
        target.statusText = null;
        target.invitationViews = null;
    }
}
