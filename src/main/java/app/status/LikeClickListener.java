/*
 * Reads the card's adapter position once at click time and passes it, together with that item's
 * status text, to StatusAdapter.toggleFavorite, which likes or unlikes the status.
 */
package app.status;

import android.view.View;

/**
 * Like: likes or unlikes the card's status.
 */
public class LikeClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public LikeClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.toggleFavorite(position, adapter.items.get(position).getStatusText());
    }
}
