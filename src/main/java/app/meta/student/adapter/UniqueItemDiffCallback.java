/*
 * DiffUtil callback for Identifiable items: two items are the same entry when their unique ids
 * match, and unchanged when equals returns true.
 */
package app.meta.student.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public final class UniqueItemDiffCallback<M extends Identifiable> extends DiffUtil.ItemCallback<M> {
    
    @Override
    public boolean areItemsTheSame(@NonNull M oldModel, @NonNull M newModel) {
        // The old item's id must not be null, since equals is called on it.
        return oldModel.getUniqueId().equals(newModel.getUniqueId());
    }
    
    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(@NonNull M oldModel, @NonNull M newModel) {
        return oldModel.equals(newModel);
    }
}
