/*
 * Shows a sponsor logo at a width given by the caller and fades it to partial opacity once loaded.
 * bindItem resizes the image view, then asks Glide to load the logo into a custom target, which
 * sets the drawable and runs the fade.
 */
package app.meta.student.ui.adapter.holder;

import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.meta.student.R;
import app.meta.student.domain.entity.Sponsorship;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public class SponsorOverlayViewHolder extends BaseViewHolder<Sponsorship> {

  @BindView(R.id.img_sponsor_logo)
  ImageView imgSponsorLogo;

  private int logoWidth;

  /**
   * Reports SIZE_ORIGINAL for both dimensions, so Glide decodes the logo at its full source size
   * rather than at the size of the view.
   */
  private BaseTarget logoTarget = new BaseTarget<BitmapDrawable>() {
    @Override
    public void getSize(SizeReadyCallback cb) {
      cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
      imgSponsorLogo.setImageDrawable(resource);
      // Fades from fully opaque to 0.7 alpha over 300 ms each time a logo arrives.
      ObjectAnimator.ofFloat(imgSponsorLogo, "alpha", 1f, .7f).setDuration(300).start();
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {

    }
  };

  public SponsorOverlayViewHolder(View itemView, int logoWidth, ItemClickListener<Sponsorship> itemClickListener) {
    super(itemView, itemClickListener);
    this.logoWidth = logoWidth;
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bindItem(Sponsorship item) {
    // Changing the layout params alone does not re-measure the view; requestLayout makes the new
    // width take effect.
    imgSponsorLogo.getLayoutParams().width = logoWidth;
    imgSponsorLogo.requestLayout();

    Glide.with(imgSponsorLogo.getContext())
            .load(item.getLogoSrc())
            .into(logoTarget);
  }
}
