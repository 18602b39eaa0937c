/*
 * Shows chat messages in a plain RecyclerView.Adapter with two optional extra rows: a typing
 * indicator at position 0 and a loader after the last message. The flags typingIndicator and
 * loadingMore decide whether each extra row exists, and getItemCount, getItemViewType and
 * getMessage all shift positions by them. showLoader and hideLoader notify a single insert or
 * removal, while setTypingIndicatorVisible and submitList redraw everything.
 */
package app.meta.student.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.ui.adapter.holder.ChatViewHolder;
import app.meta.student.ui.adapter.holder.ProviderTypingViewHolder;

import app.ui.list.BaseViewHolder;
import app.ui.list.DefaultItemHolder;
import app.ui.list.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a plain RecyclerView.Adapter and notifies insertion and removal of the loader item
 * to give the appearance of endless scrolling.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<BaseViewHolder<ChatMessage>> {
    
    private List<ChatMessage> messages = new ArrayList<>();
    
    private ItemClickListener<ChatMessage> listener;
    
    private boolean loadingMore;
    
    private boolean typingIndicator;
    
    public ChatMessageAdapter(ItemClickListener<ChatMessage> listener) {
        new Handler(Looper.getMainLooper());
        this.listener = listener;
    }
    
    /**
     * With 3 messages and the typing indicator shown, the loader sits at 3+1 = 4, the last of 5
     * rows; -1 means there is no loader row.
     */
    private int loadingIndex() {
        if (!loadingMore)
            return -1;
    
        return messages.size()+(typingIndicator? 1 : 0);
    }
    
    private int typingIndicatorIndex() {
        if (!typingIndicator)
            return -1;
        
        return 0;
    }
    
    /**
     * Maps an adapter position to a message: with the typing indicator at 0, position 1 reads
     * messages[0]. An index at or past the list size returns the last message instead.
     */
    ChatMessage getMessage(int position) {
        int index = position-(typingIndicator? 1 : 0) /* adjust position as no message exists for the typing indicator position */;
        return index < messages.size()? messages.get(index) : messages.get(messages.size()-1);
    }
    
    public void hideLoader() {
        if (!loadingMore)
            return;// exit method!
        
        // The index must be taken while loadingMore is still true, since loadingIndex returns -1
        // once the flag is cleared.
        int index = loadingIndex();
        
        loadingMore = false;
        
        notifyItemRemoved(index);
    }
    
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ChatMessage> viewHolder, int position) {
        if (viewHolder instanceof DefaultItemHolder)
            return;// exit method!
    
        // The typing indicator has no message, so its holder is given null.
        if (viewHolder instanceof ProviderTypingViewHolder)
            viewHolder.setItem(null);
        else
            viewHolder.setItem(getMessage(position));
    }
    
    @NonNull
    @Override
    public BaseViewHolder<ChatMessage> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        
        switch (viewType) {
            // 643 is the view type that getItemViewType returns for the loader position.
            case 643:
                return new DefaultItemHolder(li.inflate(R.layout.list_item_loader, parent, false), null);
    
            case R.layout.item_provider_typing_indicator:
                return new ProviderTypingViewHolder(li.inflate(R.layout.item_provider_typing_indicator, parent, false), null);
                
            default:
                // Message rows use their layout id as the view type, so it can be inflated
                // directly.
                return new ChatViewHolder(li.inflate(viewType, parent, false), listener);
        }
    }
    
    public void setTypingIndicatorVisible(boolean visible) {
        typingIndicator = visible;
        
        // The indicator shifts every message row by one, so the whole list is redrawn instead of
        // notifying a single insert or removal.
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        return messages.size()+(loadingMore? 1 : 0)+(typingIndicator? 1 : 0);
    }
    
    @Override
    public int getItemViewType(int position) {
        // The loader is checked before the typing indicator; they never share a position, since
        // the loader index is at least 1 whenever the indicator is shown.
        if (position == loadingIndex())
            return 643;
        else if (position == typingIndicatorIndex())
            return R.layout.item_provider_typing_indicator;
        
        ChatMessage message = getMessage(position);
        // A message with a student id is the student's own, and a status of "Failed" picks the
        // not-sent layout; otherwise a provider id picks the provider layout, and a message with
        // neither throws.
        if (!TextUtils.isEmpty(message.getStudentId()))
            return "Failed".equals(message.getMessageStatus())? R.layout.item_chat_not_sent : R.layout.item_chat_student;
        else if (!TextUtils.isEmpty(message.getProviderId()))
            return R.layout.item_chat_provider;
        else
            throw new IllegalStateException("Student id and provider id can't both be null for a chat chatMessage");
    }
    
    public void showLoader() {
        if (loadingMore)
            return;// exit method!
        
        // Set before loadingIndex is read, because the index is -1 while the flag is false.
        loadingMore = true;
        
        notifyItemInserted(loadingIndex());
    }
    
    public void submitList(List<ChatMessage> list) {
        // The list is held as given, not copied, and then every row is redrawn.
        this.messages = list;
        
        notifyDataSetChanged();
    }
}
