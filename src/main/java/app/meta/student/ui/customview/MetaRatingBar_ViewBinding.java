/*
 * Binds MetaRatingBar's stars list to the five star views found by id in the source view, in star
 * order, and clears the list again on unbind. A missing or wrongly typed star view fails at bind
 * time through findRequiredViewAsType.
 */
package app.meta.student.ui.customview;

import android.view.View;
import android.widget.ImageView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MetaRatingBar_ViewBinding implements Unbinder {
  private MetaRatingBar target;

  public MetaRatingBar_ViewBinding(MetaRatingBar target, View source) {
    this.target = target;

    target.stars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.star_1, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_2, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_3, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_4, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star_5, "field 'stars'", ImageView.class));
  }

  @Override
  public void unbind() {
    MetaRatingBar target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stars = null;
  }
}
