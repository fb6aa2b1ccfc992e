package app.status;

import android.view.View;

/**
 * Like: likes or unlikes the card's status.
 */
public class CardActionListener3 implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public CardActionListener3(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.toggleFavorite(position, adapter.items.get(position).getStatusText());
    }
}
