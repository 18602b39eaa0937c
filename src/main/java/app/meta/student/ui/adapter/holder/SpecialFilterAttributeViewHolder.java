/*
 * Renders one SpecialFilterAttribute as a filter row whose look follows its selected flag: checked
 * rows get the checked text style, checked background and a tick on the right, normal rows the
 * plain style with no drawable. bindItem picks the style from the item's current state; onClick
 * shows the opposite style at once, then hands the click to the base class.
 */
package app.meta.student.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.domain.entity.SpecialFilterAttribute;

import butterknife.BindView;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public final class SpecialFilterAttributeViewHolder extends BaseViewHolder<SpecialFilterAttribute> {

  @BindView(R.id.txt_filter_child_title)
  TextView txtFilterChildTitle;
  /**
   * Taken from the item view once so both style methods can resolve their background colours.
   */
  private Context context;

  public SpecialFilterAttributeViewHolder(View itemView,
                                          ItemClickListener<SpecialFilterAttribute> listener) {
    super(itemView, listener);
    context = itemView.getContext();
  }

  private void applyNormalStyle() {
    txtFilterChildTitle.setTextAppearance(R.style.txtFilterGroup);
    txtFilterChildTitle.setBackgroundColor(context.getColor(R.color.bg_text_normal));
    txtFilterChildTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
  }

  private void applyCheckedStyle() {
    txtFilterChildTitle.setTextAppearance(R.style.txtFilterGroupChecked);
    txtFilterChildTitle.setBackgroundColor(context.getColor(R.color.bg_text_checked));
    txtFilterChildTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            R.drawable.ic_vc_done_check_tick_selected, 0);
  }

  @Override
  public void bindItem(SpecialFilterAttribute item) {
    txtFilterChildTitle.setText(item.getTitle());

    if (item.isSelected()) {
      applyCheckedStyle();
    } else {
      applyNormalStyle();
    }
  }

  @Override
  public void onClick(View v) {
    // The flag is read before the base click handling runs, so a selected item is redrawn as
    // normal; this method does not change the flag itself.
    if (item.isSelected()) {
      applyNormalStyle();
    } else {
      applyCheckedStyle();
    }
    super.onClick(v);
  }
}
