package app.meta.student.ui.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A basic {@link RecyclerView.ViewHolder} that takes an item view as is,
 * without binding any of its children.
 */
public final class BasicViewHolder extends RecyclerView.ViewHolder {

  /**
   * Creates a new BasicViewHolder.
   */
  public BasicViewHolder(View itemView) {
    // The item view is used as given; nothing is looked up or bound.
    super(itemView);
  }
}
