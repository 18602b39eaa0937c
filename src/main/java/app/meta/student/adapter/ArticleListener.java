/*
 * Click listener that also receives an action id for an item.
 */
package app.meta.student.adapter;

import app.ui.list.ItemClickListener;

public interface ArticleListener<M> extends ItemClickListener<M> {
    
    void onItemAction(M item, int actionId);
}
