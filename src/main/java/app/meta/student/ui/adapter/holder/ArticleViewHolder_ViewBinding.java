/*
 * Binds ArticleViewHolder's views to its layout and gives the thumbnail and the play button their
 * own debouncing click listeners, both of which call onPlayVideoSelected. The remaining text views
 * and the status view are looked up as required views, so a layout missing any of them fails
 * during construction with an error that names the field. unbind nulls every bound field on the
 * holder and removes both click listeners.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ArticleViewHolder_ViewBinding implements Unbinder {
    private ArticleViewHolder target;

    private View imageClickView;
    private View playButtonView;

    public ArticleViewHolder_ViewBinding(final ArticleViewHolder target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found once, cast for its field, and kept separately so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.img_article, "field 'imgArticle' and method 'onPlayVideoSelected'");
        target.imgArticle = Utils.castView(view, R.id.img_article, "field 'imgArticle'", ImageView.class);
        imageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayVideoSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.article_list_play_button, "field 'articleListPlayButton' and method 'onPlayVideoSelected'");
        target.articleListPlayButton = Utils.castView(view, R.id.article_list_play_button, "field 'articleListPlayButton'", ImageView.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayVideoSelected();
            }
        });
        target.articleTitleText = Utils.findRequiredViewAsType(source, R.id.article_title_text, "field 'articleTitleText'", TextView.class);
        target.articleCategory = Utils.findRequiredViewAsType(source, R.id.article_category, "field 'articleCategory'", TextView.class);
        target.articleDateText = Utils.findRequiredViewAsType(source, R.id.article_date_text, "field 'articleDateText'", TextView.class);
        target.articlePreviewText = Utils.findRequiredViewAsType(source, R.id.article_preview_text, "field 'articlePreviewText'", TextView.class);
        // imgStatus is only switched between visible and gone, so it is kept as a plain View with
        // no cast.
        target.imgStatus = Utils.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
    }

    @Override
    public void unbind() {
        ArticleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgArticle = null;
        target.articleListPlayButton = null;
        target.articleTitleText = null;
        target.articleCategory = null;
        target.articleDateText = null;
        target.articlePreviewText = null;
        target.imgStatus = null;

        // Both listeners are cleared one at a time, because each view received its own listener
        // instance.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
    }
}
