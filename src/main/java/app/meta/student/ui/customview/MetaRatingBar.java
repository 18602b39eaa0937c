/*
 * A five-star rating row. The star views are inflated from a layout and bound by ButterKnife, then
 * a click on a star fills all stars up to it and reports a rating. The public side uses ratings 1
 * to 5, with 0 meaning none. setRatingIcons instead takes the zero-based index of the last filled
 * star, with -1 for none. starIndexMap maps a clicked view back to its index.
 */
package app.meta.student.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.meta.student.R;

import androidx.collection.ArrayMap;

import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

public final class MetaRatingBar extends LinearLayout {

    @BindViews({R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5})
    List<ImageView> stars;

    private ArrayMap<ImageView, Integer> starIndexMap;

    private RatingListener ratingListener;

    public MetaRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetaRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MetaRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupStars();
    }

    private void setupStars() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rating_bar, this, true);
        // Binding must follow inflation so that the star ids exist in this view.
        ButterKnife.bind(this);

        starIndexMap = new ArrayMap<>(stars.size());
        for (int i = 0; i < stars.size(); i++) {
            ImageView star = stars.get(i);
            starIndexMap.put(star, i);

            star.setOnClickListener(view -> {
                // Example: a click on the third star looks up index 2, fills stars 0 to 2 and
                // reports rating 3.
                Integer rating = starIndexMap.get(view);
                setRatingIcons(rating);
                if (ratingListener != null) {
                    ratingListener.onRatingChanged(rating + 1);
                }
            });
        }
    }

    private void setRatingIcons(int rating) {
        if (rating == -1) {
            for (ImageView star : stars) {
                star.setImageResource(R.drawable.ic_star_empty);
            }
            return;
        }

        // Example: index 1 fills stars 0 and 1, then the loop below empties stars 2 to 4.
        for (int i = 0; i <= rating; i++) {
            stars.get(i).setImageResource(R.drawable.ic_star_filled);
        }

        rating++;
        // After the last star is filled, no stars remain to empty.
        if (rating == stars.size()) {
            return;
        }
        for (; rating < stars.size(); rating++) {
            stars.get(rating).setImageResource(R.drawable.ic_star_empty);
        }

    }

    public void setRating(int i) {
        // Clamps to 0..5, e.g. 7 becomes 5 (index 4) and -2 becomes 0 (index -1, all empty). The
        // listener is not called here.
        i = i > stars.size() ? stars.size() : i;
        i = i < 0 ? 0 : i;

        setRatingIcons(i == 0 ? -1 : i - 1);
    }

    public void setRatingListener(RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public void setRatingsAlpha(float alpha) {
        for (ImageView star : stars) {
            star.setAlpha(alpha);
        }
    }

    public void setRatingsEnabled(boolean isEnabled) {
        for (ImageView star : stars) {
            star.setEnabled(isEnabled);
        }
    }

    public interface RatingListener {
        void onRatingChanged(int rating);
    }
}
