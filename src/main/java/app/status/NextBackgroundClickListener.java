/*
 * Changes the card's background through the static StatusAdapter.nextBackground, passing the
 * adapter, the text the card's statusText shows now and the card's adapter position at click time.
 */
package app.status;

import android.view.View;

/**
 * Next background of the card.
 */
public class NextBackgroundClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public NextBackgroundClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        StatusAdapter.nextBackground(adapter, holder.statusText.getText().toString(), holder.getAdapterPosition());
    }
}
