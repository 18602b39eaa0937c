/*
 * Fills the logo image view of a SponsorOverlayViewHolder from the row layout, failing if it is
 * missing or not an ImageView, and nulls it on unbind; a second unbind throws
 * IllegalStateException.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SponsorOverlayViewHolder_ViewBinding implements Unbinder {
  private SponsorOverlayViewHolder target;

  public SponsorOverlayViewHolder_ViewBinding(SponsorOverlayViewHolder target, View source) {
    this.target = target;

    target.imgSponsorLogo = Utils.findRequiredViewAsType(source, R.id.img_sponsor_logo, "field 'imgSponsorLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SponsorOverlayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSponsorLogo = null;
  }
}
