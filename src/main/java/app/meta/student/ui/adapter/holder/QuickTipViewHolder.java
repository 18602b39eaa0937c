/*
 * Shows one quick-tip article as a title and a thumbnail image.
 */
package app.meta.student.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.domain.entity.Article;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public final class QuickTipViewHolder extends BaseViewHolder<Article> {

    @BindView(R.id.article_title_text)
    TextView articleTitleText;
    @BindView(R.id.img_article)
    ImageView imgArticle;

    public QuickTipViewHolder(View itemView, ItemClickListener<Article> listener) {
        super(itemView, listener);
    }

    @Override
    public void bindItem(Article model) {
        // An empty or null title falls back to the summary.
        if (TextUtils.isEmpty(model.getTitle())) {
            articleTitleText.setText(model.getSummary());
        } else {
            articleTitleText.setText(model.getTitle());
        }
        // Only a null thumbnail source uses the launcher background drawable; an empty string
        // still goes to Glide.
        if (model.getThumbnailLogoSrc() != null) {
            // Glide loads the image asynchronously into imgArticle.
            Glide.with(itemView.getContext()).load(model.getThumbnailLogoSrc()).into(imgArticle);
        } else {
            imgArticle.setImageResource(R.drawable.ic_launcher_background);
        }
    }
}
