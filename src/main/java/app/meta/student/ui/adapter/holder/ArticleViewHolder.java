/*
 * Renders one Article in a list: the title (or the summary when the title is empty), the id, a
 * dotted date, a thumbnail, an unviewed marker, and a play button that shows only for articles
 * with video. bindItem keeps the article so that a tap on either the thumbnail or the play button
 * can pass it and the adapter position to the ArticleListener through onItemAction. The matching
 * binding class fills the view fields before bindItem runs.
 */
package app.meta.student.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.adapter.ArticleListener;
import app.meta.student.domain.entity.Article;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.Formatters;

import app.ui.list.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.text.ParseException;

public final class ArticleViewHolder extends BaseViewHolder<Article> {
    /**
     * A typed reference to the same listener given to the base class, so that onItemAction can be
     * called on it.
     */
    private ArticleListener<Article> listener3;
    @BindView(R.id.img_article)
    ImageView imgArticle;
    @BindView(R.id.article_list_play_button)
    ImageView articleListPlayButton;
    @BindView(R.id.article_title_text)
    TextView articleTitleText;
    @BindView(R.id.article_category)
    TextView articleCategory;
    @BindView(R.id.article_date_text)
    TextView articleDateText;
    @BindView(R.id.article_preview_text)
    TextView articlePreviewText;
    @BindView(R.id.img_status)
    View imgStatus;
    private Article article;

    public ArticleViewHolder(View itemView, ArticleListener<Article> listener) {
        super(itemView, listener);
        this.listener3 = listener;
    }

    @Override
    public void bindItem(Article article) {
        this.article = article;

        if (TextUtils.isEmpty(this.article.getTitle())) {
            articleTitleText.setText(this.article.getSummary());
        } else {
            articleTitleText.setText(this.article.getTitle());
        }
        articleCategory.setText(this.article.getId());

        // When the date fails to parse, the error is reported and the date text keeps whatever it
        // showed before, because recycled rows are not cleared here.
        try {
            articleDateText.setText(Formatters.formatDateDots(this.article.getPublishedAt()));
        } catch (ParseException e) {
            CrashReporter.report(e);
        }
        // Without a thumbnail URL, the launcher icon is set explicitly, which also replaces an
        // image left over from an earlier bind.
        if(this.article.getThumbnailLogoSrc()!=null){
            Glide.with(itemView.getContext()).load(this.article.getThumbnailLogoSrc()).into(imgArticle);
        }else{
            imgArticle.setImageResource(R.mipmap.ic_launcher);
        }

        imgStatus.setVisibility(this.article.isViewed() ? View.GONE : View.VISIBLE);
        articleListPlayButton.setVisibility(this.article.hasVideo() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.img_article, R.id.article_list_play_button})
    public void onPlayVideoSelected() {
        listener3.onItemAction(article, getAdapterPosition());
    }
}
