/*
 * Lists signature documents through a ListAdapter diffed by unique id, with items whose
 * isLoading() is true shown as loader rows. getItemViewType returns a layout id,
 * onCreateViewHolder maps the loader id to a DefaultItemHolder and every other id to a document
 * row, and onBindViewHolder binds only document rows.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import app.meta.student.R;
import app.meta.student.domain.entity.Signature;
import app.meta.student.ui.adapter.holder.MyDocumentHolder;

import app.ui.list.BaseViewHolder;
import app.ui.list.DefaultItemHolder;
import app.ui.list.ItemClickListener;

public final class DocumentsAdapter extends ListAdapter<Signature, BaseViewHolder> {
    
    private ItemClickListener<Signature> listener;
    
    public DocumentsAdapter(ItemClickListener<Signature> listener) {
        super(new UniqueItemDiffCallback<>());
        
        this.listener = listener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The raw BaseViewHolder type lets setItem take the Signature without a cast.
        if (holder instanceof MyDocumentHolder) {
            holder.setItem(getItem(position));
        }
    }
    
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        
        switch (viewType) {
            // The default label comes first, but switch order does not matter here: any view type
            // except the loader gets a document row.
            default:
                return new MyDocumentHolder((li.inflate(R.layout.item_document, parent, false)), listener);
            
            case R.layout.list_item_loader:
                return new DefaultItemHolder(li.inflate(R.layout.list_item_loader, parent, false), null);
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        return getItem(position).isLoading()? R.layout.list_item_loader : R.layout.item_document;
    }
}
