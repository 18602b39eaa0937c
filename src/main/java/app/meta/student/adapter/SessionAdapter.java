/*
 * Lists sessions in a RecyclerView, mixing loader rows with session info rows. The layout resource
 * id doubles as the view type, so getItemViewType and onCreateViewHolder agree on which holder
 * each row gets. Loader rows are DefaultItemHolder instances that bind nothing, and every other
 * row binds its Session through SessionViewHolder.
 */
package app.meta.student.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Session;
import app.meta.student.ui.adapter.holder.SessionViewHolder;

import app.ui.list.DefaultItemHolder;

import java.util.ArrayList;
import java.util.List;

public final class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Session> sessions = new ArrayList<>();

    /**
     * Replaces the list reference outright and redraws all rows; a null list gives an item count
     * of zero.
     */
    public void setSessions(List<Session> sessions) {
        this.sessions = sessions;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null != sessions ? sessions.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a session whose isLoading() is true maps to list_item_loader, and that id
        // is also the view type.
        return sessions.get(position).isLoading() ?
                R.layout.list_item_loader :
                R.layout.item_session_info;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loader rows carry no data, so binding stops here.
        if (holder instanceof DefaultItemHolder) return;
        ((SessionViewHolder) holder).bind(sessions.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_session_info:
                return new SessionViewHolder(inflater.inflate(R.layout.item_session_info, parent, false));
            case R.layout.list_item_loader:
                return new DefaultItemHolder(inflater.inflate(R.layout.list_item_loader, parent, false), null);
            default:
                // Only the two layout ids returned by getItemViewType are expected here.
                throw new IllegalStateException("No view holder found for: " + viewType);
        }
    }
}
