/*
 * Binds and releases the logo image view of a SponsorViewHolder; the constructor requires an
 * ImageView with the logo id in source, and unbind clears the field once, throwing if called
 * again.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SponsorViewHolder_ViewBinding implements Unbinder {
  private SponsorViewHolder target;

  public SponsorViewHolder_ViewBinding(SponsorViewHolder target, View source) {
    this.target = target;

    target.imgSponsorLogo = Utils.findRequiredViewAsType(source, R.id.img_sponsor_logo, "field 'imgSponsorLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SponsorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSponsorLogo = null;
  }
}
