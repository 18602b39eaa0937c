/*
 * Finds the article image and title views in a quick-tip row, stores them in QuickTipViewHolder
 * with a type check on each, and clears both on unbind.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class QuickTipViewHolder_ViewBinding implements Unbinder {
    private QuickTipViewHolder target;

    public QuickTipViewHolder_ViewBinding(QuickTipViewHolder target, View source) {
        this.target = target;

        target.imgArticle = Utils.findRequiredViewAsType(source, R.id.img_article, "field 'imgArticle'", ImageView.class);
        target.articleTitleText = Utils.findRequiredViewAsType(source, R.id.article_title_text, "field 'articleTitleText'", TextView.class);
    }

    @Override
    public void unbind() {
        QuickTipViewHolder target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgArticle = null;
        target.articleTitleText = null;
    }
}
