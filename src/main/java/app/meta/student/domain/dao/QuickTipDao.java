/*
 * Abstract DAO for quick tips; saveQuickTipsAndArticles stores a batch of tips together with their
 * articles through ArticleDao.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.QuickTip;

import io.reactivex.Single;

import java.util.List;

public abstract class QuickTipDao {

    public static QuickTipDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getQuickTipDao();
    }

    public abstract Single<List<QuickTip>> getQuickTips();

    public abstract void insert(QuickTip... quickTips);

    /**
     * Quick tips are inserted unconditionally through the List overload, while articles are
     * skipped when empty; a null articles list throws at the isEmpty check.
     */
    public void saveQuickTipsAndArticles(List<QuickTip> quickTips, List<Article> articles) {
        ArticleDao articleDao = DatabaseHolder.getInstance().getDatabase().getArticleDao();
        insert(quickTips);
        if (!articles.isEmpty()) articleDao.insert(articles);
    }

    public abstract void wipeQuickTips();

    public abstract void insert(List<QuickTip> quickTips);
}
