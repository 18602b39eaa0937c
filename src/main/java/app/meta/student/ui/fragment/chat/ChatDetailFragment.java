/*
 * Conversation screen: the arguments carry a ConversationItem that createPresenter hands to
 * ChatPresenter, and the presenter then drives every view through ChatView. setupViews builds a
 * reversed message list paged through EndlessScrollListener and wires send and the relationship
 * banner, while onStart binds the text input each time the fragment starts. Favourite menu state
 * is cached in fields by updateToolbarState and applied when the activity rebuilds the menu after
 * invalidateOptionsMenu. Calling takes two steps: a confirmation popup calls startCall, and the
 * presenter answers with a session id that opens the call screen.
 */
package app.meta.student.ui.fragment.chat;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.adapter.ChatMessageAdapter;
import app.meta.student.chat.ChatPresenter;
import app.meta.student.core.Navigator;
import app.meta.student.domain.chat.ConversationItem;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.presenter.view.chat.ChatView;
import app.meta.student.ui.fragment.base.KeyboardFragment;
import app.meta.student.util.ImageViewBindings;
import app.ui.list.EndlessScrollListener;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import lib.image.loader.ImageLoader;

/**
 * One conversation with a provider, opened from a chat thread or from a provider: messages,
 * the message input, typing and online state, the favourite toggle and the audio and video call
 * actions.
 */
public final class ChatDetailFragment extends KeyboardFragment<ChatPresenter> implements ChatView {

    /**
     * Written in newInstance and read back in createPresenter, so both must use this key.
     */
    private static final String ARG_CONVERSATION = "CONVERSATION";

    private ImageView providerImageView;
    private TextView providerNameTextView;
    private TextView onlineTextView;
    private View relationshipBanner;
    private TextView emptyTextView;
    private View inputPanel;
    private EditText messageInput;
    private Button sendButton;
    /**
     * Created in setupViews around the presenter; adapter calls before then would fail.
     */
    private ChatMessageAdapter adapter;

    /**
     * Favourite menu item state set by updateToolbarState; while the title id is 0 the item is
     * left out of the menu.
     */
    private int favoriteIconId;
    private int favoriteTitleId;
    private boolean favoriteEnabled;

    public static ChatDetailFragment newInstance(ConversationItem conversation) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONVERSATION, conversation);
        ChatDetailFragment fragment = new ChatDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected ChatPresenter createPresenter() {
        ConversationItem conversation = getArguments().getParcelable(ARG_CONVERSATION);
        return ChatPresenter.create(conversation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_detail;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        View view = requireView();
        providerImageView = view.findViewById(R.id.chat_provider_image);
        providerNameTextView = view.findViewById(R.id.chat_provider_name_text);
        onlineTextView = view.findViewById(R.id.chat_provider_online_text);
        relationshipBanner = view.findViewById(R.id.chat_relationship_banner);
        emptyTextView = view.findViewById(R.id.chat_empty_text);
        inputPanel = view.findViewById(R.id.chat_input_panel);
        messageInput = view.findViewById(R.id.chat_message_input);
        sendButton = view.findViewById(R.id.chat_send_button);

        RecyclerView messagesRecyclerView = view.findViewById(R.id.chat_messages_recycler_view);
        // reverseLayout true: item 0 sits at the bottom next to the input, and later items stack
        // above it as the user scrolls up.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        adapter = new ChatMessageAdapter(getPresenter());
        messagesRecyclerView.setLayoutManager(layoutManager);
        messagesRecyclerView.setAdapter(adapter);
        // The presenter doubles as the scroll listener's paging callback.
        messagesRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, getPresenter()));

        // Starts disabled until the presenter calls setSendButtonEnabled.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v -> getPresenter().onSendClick());
        relationshipBanner.setOnClickListener(v -> getPresenter().openRelationship());
    }

    /**
     * The input is bound after the presenter attaches: its first attach drops earlier
     * subscriptions, and each detach clears the typing stream for the next attach to bind again.
     */
    @Override
    public void onStart() {
        super.onStart();
        // RxTextView.textChanges emits the current text on subscription, then each later change.
        getPresenter().bindTextInput(RxTextView.textChanges(messageInput));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The two call items are always added; the favourite item only once updateToolbarState has
        // set a non-zero title id.
        menu.add(Menu.NONE, R.id.chat_menu_call, Menu.NONE, R.string.call_provider);
        menu.add(Menu.NONE, R.id.chat_menu_video_call, Menu.NONE, R.string.video_call_provider);
        if (favoriteTitleId != 0) {
            MenuItem favorite = menu.add(Menu.NONE, R.id.chat_menu_favorite, Menu.NONE, favoriteTitleId);
            favorite.setIcon(favoriteIconId);
            favorite.setEnabled(favoriteEnabled);
            favorite.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each handled item returns true so the event goes no further.
        if (item.getItemId() == R.id.chat_menu_call) {
            getPresenter().onCallClick();
            return true;
        } else if (item.getItemId() == R.id.chat_menu_video_call) {
            getPresenter().onVideoCallClick();
            return true;
        } else if (item.getItemId() == R.id.chat_menu_favorite) {
            getPresenter().toggleFavorite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateToolbarState(int screenId, int toolbarId, boolean visibility) {
        // Only stores the values: the first becomes the icon id, the second the title id and the
        // third the enabled flag. They take effect when invalidateOptionsMenu makes the activity
        // rebuild the menu and onCreateOptionsMenu reads them, for example a non-zero second
        // argument adds the favourite item.
        favoriteIconId = screenId;
        favoriteTitleId = toolbarId;
        favoriteEnabled = visibility;
    }

    @Override
    public void invalidateOptionsMenu() {
        // Does nothing while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showProviderInactive() {
        showMessage(R.string.chat_provider_inactive);
    }

    @Override
    public void setOnline(boolean online) {
        // Picks one of two string resources; there is no third, unknown state.
        onlineTextView.setText(online ? R.string.chat_provider_online : R.string.chat_provider_offline);
    }

    @Override
    public void showProviderOffline() {
        showMessage(R.string.chat_provider_offline_message);
    }

    @Override
    public void setTypingVisible(boolean typing) {
        adapter.setTypingIndicatorVisible(typing);
    }

    @Override
    public void showRelationship(String relationshipId) {
        Navigator.getInstance().showConsentDocuments(relationshipId);
    }

    @Override
    public void setProviderName(String providerName) {
        providerNameTextView.setText(providerName);
    }

    @Override
    public void clearInput() {
        // setText also emits the empty text into the bound textChanges stream.
        messageInput.setText("");
    }

    @Override
    public void setEmptyState(boolean empty) {
        emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        inputPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearMessages() {
        adapter.submitList(new ArrayList<>());
    }

    /**
     * post runs the adapter call through the input view's handler on the main thread, the only
     * thread views may be touched on.
     */
    @Override
    public void showProgress() {
        // The presenter shows progress as soon as a message is stored, on the database thread
        messageInput.post(() -> adapter.showLoader());
    }

    @Override
    public void hideProgress() {
        adapter.hideLoader();
    }

    @Override
    public void dismiss() {
        // Leaves the conversation by popping Navigator's back stack.
        Navigator.getInstance().popBackStack();
    }

    @Override
    public void setRelationshipVisible(boolean visible) {
        relationshipBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProviderImage(String imageUrl) {
        ImageViewBindings.loadRoundedImage(ImageLoader.forFragment(this), providerImageView, imageUrl);
    }

    @Override
    public void setSendButtonEnabled(boolean sendEnabled) {
        sendButton.setEnabled(sendEnabled);
    }

    @Override
    public void setSessionId(String sessionId) {
        // The session id opens the call activity with "outgoing", one of the two direction values
        // MetaCallActivity takes as its token extra.
        Navigator.getInstance().startCall(requireContext(), sessionId, "outgoing");
    }

    @Override
    public void showChatMessages(List<ChatMessage> message) {
        adapter.submitList(message);
    }

    @Override
    public void showCallPopup(int titleId, int bodyId, boolean audio) {
        // Cancel has no listener and only closes the dialog; audio is passed back unchanged to
        // choose the kind of call.
        new AlertDialog.Builder(requireContext())
                .setTitle(titleId)
                .setMessage(bodyId)
                .setPositiveButton(R.string.call_provider, (dialog, which) -> getPresenter().startCall(audio))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
