/*
 * Handles a tap on a category card's title the same way as a tap on its image: it opens the detail
 * screen for that title and position.
 */
package app.status;

import android.view.View;

public class TitleClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CardViewHolder holder;

    public TitleClickListener(CategoryAdapter adapter, CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The holder's adapter position is read at click time, so it reflects any reordering since
        // binding.
        String statusTitle = holder.titleView.getText().toString();
        adapter.openStatusDetail(statusTitle, holder.getAdapterPosition());
    }
}
