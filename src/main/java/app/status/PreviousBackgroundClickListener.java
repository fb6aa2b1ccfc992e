/*
 * Calls previousBackground on the adapter with the card's adapter position. The position is read
 * at click time, so a recycled card acts on the item it shows now.
 */
package app.status;

import android.view.View;

/**
 * Previous background of the card.
 */
public class PreviousBackgroundClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public PreviousBackgroundClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.previousBackground(holder.getAdapterPosition());
    }
}
