/*
 * Handles a tap on a category card's image by opening the detail screen for that card's title and
 * position.
 */
package app.status;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CardViewHolder holder;

    public ImageClickListener(CategoryAdapter adapter, CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The title comes from the bound TextView rather than the item list, so it matches what
        // the user sees.
        String statusTitle = holder.titleView.getText().toString();
        adapter.openStatusDetail(statusTitle, holder.getAdapterPosition());
    }
}
