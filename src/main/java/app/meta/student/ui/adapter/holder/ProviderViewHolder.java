/*
 * Displays one provider in a list with photo, name, title, rating, online status and an optional
 * video play button, and turns taps into ArticleListener calls. A tap on the row goes to
 * onItemClick and a tap on play goes to onItemAction. bind stores the provider so that these
 * handlers, which run later, send the row's current provider along with the adapter position at
 * click time.
 */
package app.meta.student.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.adapter.ArticleListener;
import app.meta.student.util.Formatters;
import app.meta.student.util.ImageViewBindings;
import app.meta.student.domain.entity.Provider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public final class ProviderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.provider_list_image)
    ImageView providerImageView;
    @BindView(R.id.provider_list_status_text)
    TextView providerStatusTextView;
    @BindView(R.id.provider_list_name_text)
    TextView providerNameTextView;
    @BindView(R.id.provider_list_profession_text)
    TextView providerProfessionTextView;
    @BindView(R.id.provider_list_rating_text)
    TextView providerRatingTextView;
    @BindView(R.id.provider_list_play_button)
    ImageButton playImageView;

    private ArticleListener<Provider> actions;

    private Provider provider;

    /**
     * Binding here fills every view field and click handler before the constructor returns.
     */
    public ProviderViewHolder(View itemView, ArticleListener<Provider> actions) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.actions = actions;
    }

    /**
     * The provider name becomes part of the image's content description for screen readers.
     */
    private void loadProviderImage(String imagePath, String providerName) {
        ImageViewBindings.loadImage(Glide.with(itemView), providerImageView, imagePath);
        providerImageView.setContentDescription(itemView.getContext()
                .getString(R.string.content_description_provider_image, providerName));
    }

    public void bind(final Provider provider, final int adapterPosition) {
        this.provider = provider;
        final String fullName = Formatters.formatProviderFullName(provider);

        // The thumbnail is preferred; an empty or null thumbnail falls back to the full photo
        // source.
        String image = TextUtils.isEmpty(provider.getPhotoThumbnailSrc()) ? provider.getPhotoSrc() : provider.getPhotoThumbnailSrc();
        loadProviderImage(image, fullName);

        // The divider separates rows, so the first row (position 0) has none and every later row
        // shows one.
        divider.setVisibility(adapterPosition == 0 ? View.GONE : View.VISIBLE);

        providerNameTextView.setText(fullName);
        providerProfessionTextView.setText(provider.getTitle());
        // The play button appears only when the provider has a video source.
        playImageView.setVisibility(TextUtils.isEmpty(provider.getVideoSrc()) ? View.GONE : View.VISIBLE);
        playImageView.setContentDescription(itemView.getContext().getString(R.string.content_description_provider_play_image, fullName));
        providerRatingTextView.setText(Formatters.formatRatings(provider));
        ImageViewBindings.setOnlineStatus(providerStatusTextView, provider.isOnline());
    }

    @OnClick(R.id.provider_list_view)
    public void onItemSelected() {
        // getAdapterPosition is read at click time, so it can differ from the position passed to
        // bind if the list has changed since.
        actions.onItemClick(provider, getAdapterPosition());
    }

    @OnClick(R.id.provider_list_play_button)
    public void onPlayVideoSelected() {
        actions.onItemAction(provider, getAdapterPosition());
    }

}
