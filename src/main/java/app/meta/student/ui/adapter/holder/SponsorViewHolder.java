/*
 * Shows a sponsor logo in a clickable list row: the constructor binds the image view with
 * ButterKnife, and each bindItem has Glide load the sponsorship's logo source straight into that
 * view, sized by the view itself.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import app.meta.student.R;
import app.meta.student.domain.entity.Sponsorship;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public class SponsorViewHolder extends BaseViewHolder<Sponsorship> {

  @BindView(R.id.img_sponsor_logo)
  ImageView imgSponsorLogo;

  public SponsorViewHolder(View itemView, ItemClickListener<Sponsorship> itemClickListener) {
    super(itemView, itemClickListener);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bindItem(Sponsorship item) {
    Glide
        .with(imgSponsorLogo.getContext())
        .load(item.getLogoSrc())
        .into(imgSponsorLogo);
  }
}
