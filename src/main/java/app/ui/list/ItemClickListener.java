/*
 * Receives a clicked list item and its position from BaseViewHolder.
 */
package app.ui.list;

public interface ItemClickListener<M> {
    void onItemClick(M item, int position);
}
