/*
 * Connects ProviderViewHolder fields to a provider row and routes its two click targets. The
 * constructor looks up six views as holder fields and reuses the play button lookup as both the
 * playImageView field and a click target. It attaches debounced listeners that call
 * onPlayVideoSelected and onItemSelected. unbind clears the fields and detaches both listeners.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProviderViewHolder_ViewBinding implements Unbinder {
    private ProviderViewHolder target;

    /**
     * Held so that unbind can remove the play button listener.
     */
    private View playButtonView;

    /**
     * The whole-row view, kept only so its listener can be detached on unbind.
     */
    private View providerListView;

    public ProviderViewHolder_ViewBinding(final ProviderViewHolder target, View source) {
        this.target = target;

        View view;
        // No type check is needed here because the field is a plain View.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.providerImageView = Utils.findRequiredViewAsType(source, R.id.provider_list_image, "field 'providerImageView'", ImageView.class);
        target.providerStatusTextView = Utils.findRequiredViewAsType(source, R.id.provider_list_status_text, "field 'providerStatusTextView'", TextView.class);
        target.providerNameTextView = Utils.findRequiredViewAsType(source, R.id.provider_list_name_text, "field 'providerNameTextView'", TextView.class);
        target.providerProfessionTextView = Utils.findRequiredViewAsType(source, R.id.provider_list_profession_text, "field 'providerProfessionTextView'", TextView.class);
        target.providerRatingTextView = Utils.findRequiredViewAsType(source, R.id.provider_list_rating_text, "field 'providerRatingTextView'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.provider_list_play_button, "field 'playImageView' and method 'onPlayVideoSelected'");
        // castView throws if the play button is not an ImageButton.
        target.playImageView = Utils.castView(view, R.id.provider_list_play_button, "field 'playImageView'", ImageButton.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayVideoSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.provider_list_view, "method 'onItemSelected'");
        providerListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemSelected();
            }
        });
    }

    @Override
    public void unbind() {
        ProviderViewHolder target = this.target;
        // A repeat unbind throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divider = null;
        target.providerImageView = null;
        target.providerStatusTextView = null;
        target.providerNameTextView = null;
        target.providerProfessionTextView = null;
        target.providerRatingTextView = null;
        target.playImageView = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the holder.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        providerListView.setOnClickListener(null);
        providerListView = null;
    }
}
