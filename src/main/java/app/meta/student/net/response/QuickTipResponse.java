/*
 * Reads a "quick_tips" resource with a display order and an article link, and converts it into a
 * QuickTip entity that keeps only the article's id, not the article itself.
 */
package app.meta.student.net.response;

import app.meta.student.util.TextUtil;
import app.meta.student.domain.entity.QuickTip;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "quick_tips")
public class QuickTipResponse extends Resource implements EntityConvertible<QuickTip> {

    @Json(name = "article") private HasOne<ArticleResponse> article;
    /**
     * Primitive int, so an absent display_order leaves 0.
     */
    @Json(name = "display_order") private int displayOrder;


    public ArticleResponse getArticle() {
        return article == null ? null : article.get(getContext());
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    @Override
    public QuickTip convertSelf() {
        QuickTip quickTip = new QuickTip();
        quickTip.setId(getId());
        // A missing article link gives the empty string; otherwise the article id goes through
        // TextUtil.emptyIfNull before it is stored.
        quickTip.setArticleId(getArticle() == null ? "" : TextUtil.emptyIfNull(getArticle().getId()));
        quickTip.setDisplayOrder(getDisplayOrder());
        return quickTip;
    }
}
