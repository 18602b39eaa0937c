package app.meta.student.ui.adapter.holder;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.meta.student.R;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.Formatters;
import app.meta.student.util.ImageViewBindings;

import butterknife.BindColor;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

import java.text.ParseException;

public class ChatThreadViewHolder extends BaseViewHolder<ChatThreadListItem> {
    @BindView(R.id.chat_thread_avatar_image)
    ImageView avatarImage;
    @BindView(R.id.chat_thread_name_text)
    TextView nameText;
    @BindView(R.id.chat_thread_time_text)
    TextView timeText;
    @BindView(R.id.chat_thread_message_text)
    TextView messageText;
    @BindView(R.id.chat_thread_status_image)
    ImageView statusImage;
    @BindView(R.id.chat_thread_status_text)
    TextView statusText;
    @BindView(R.id.invitation_views)
    Group invitationViews;
    /**
     * Filled from charcoal and meta_dark_grey by the binding. They are plain ints, so unbind
     * leaves them set.
     */
    @BindColor(R.color.charcoal)
    int unreadMessageTextColor;
    @BindColor(R.color.meta_dark_grey)
    int readMessageTextColor;
    private ChatThreadListItem item2;

    public ChatThreadViewHolder(View itemView, ItemClickListener<ChatThreadListItem> listener) {
        super(itemView, listener);
    }

    /**
     * The constant comes first, so a null status counts as not pending instead of throwing.
     */
    private boolean isPending(String status) {
        return "pending".equals(status);
    }

    /**
     * Returns the item from the latest bindItem, or null before the first bind.
     */
    public ChatThreadListItem getItem() {
        return item2;
    }

    @Override
    public void bindItem(ChatThreadListItem item) {
        item2 = item;
        nameText.setText(item.getProviderName());

        // use the thumbnail if it's not empty, else fall back to the normal image
        String image = TextUtils.isEmpty(item.getProviderThumbnail()) ?
                item.getProviderImage() :
                item.getProviderThumbnail();

        ImageViewBindings.loadRoundedImage(Glide.with(itemView), avatarImage, image);

        // Starts empty, so a null or unparsable timestamp clears the text a recycled row left
        // behind.
        String time = "";
        try {
            if (item.getTimeStamp() != null) {
                time = Formatters.formatDateDots(item.getTimeStamp());
            }
        } catch (ParseException e) {
            CrashReporter.report(e);
        }
        timeText.setText(time);

        // A null or empty body shows the n_a string.
        if (!TextUtils.isEmpty(item.getMessageBody())) {
            messageText.setText(item.getMessageBody());
        } else {
            messageText.setText(R.string.n_a);
        }

        boolean isOnline = item.isOnlineStatus();
        statusImage.setImageResource(isOnline ? R.drawable.dot_green : R.drawable.dot_red);
        statusText.setText(isOnline ? R.string.online : R.string.offline);

        // Any count above zero counts as unread; zero or less gets the read style.
        boolean hasUnreadMessages = item.getUnreadMessages() > 0;
        int typefaceStyle = hasUnreadMessages ? Typeface.BOLD : Typeface.NORMAL;
        // Passes the current typeface so only the style changes. The NORMAL branch undoes BOLD
        // left on a recycled row.
        nameText.setTypeface(nameText.getTypeface(), typefaceStyle);
        timeText.setTypeface(timeText.getTypeface(), typefaceStyle);
        messageText.setTypeface(messageText.getTypeface(), typefaceStyle);
        // The name keeps its own color; only the time and message switch.
        int textColor = hasUnreadMessages ? unreadMessageTextColor : readMessageTextColor;
        timeText.setTextColor(textColor);
        messageText.setTextColor(textColor);

        // The invitation group shows only for a status of exactly "pending", case-sensitive.
        invitationViews.setVisibility(isPending(item.getRelationshipStatus()) ? View.VISIBLE : View.GONE);
    }
}
