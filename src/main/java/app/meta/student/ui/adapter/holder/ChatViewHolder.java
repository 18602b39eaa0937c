/*
 * Shows one ChatMessage. The body is always shown; a formatted time and a sending spinner are
 * shown when the layout has those views. The matching binding looks those two up as optional, so
 * the null checks let one holder serve layouts with and without them.
 */
package app.meta.student.ui.adapter.holder;

import app.meta.student.R;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.util.Formatters;

import butterknife.BindView;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public final class ChatViewHolder extends BaseViewHolder<ChatMessage> {
    @BindView(R.id.chat_detail_message_text)
    TextView messageTextView;
    @BindView(R.id.chat_detail_timestamp_text)
    TextView timestampTextView;
    @BindView(R.id.chat_detail_progress)
    ProgressBar progressBar;

    public ChatViewHolder(View itemView, ItemClickListener<ChatMessage> listener) {
        super(itemView, listener);
    }

    @Override
    public void bindItem(ChatMessage item) {
        messageTextView.setText(item.getBody());

        if (timestampTextView != null) {
            timestampTextView.setText(Formatters.formatChatTime(item));
        }

        if (progressBar != null) {
            String status = item.getMessageStatus();
            // Only the exact status "Sending" shows the progress bar; any other value, including
            // null, hides it.
            progressBar.setVisibility("Sending".equals(status) ? View.VISIBLE : View.GONE);
        }
    }
}
