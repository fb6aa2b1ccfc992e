/*
 * Copies the text of the status at the card's current adapter position to the system clipboard as
 * plain text labelled "status", then shows a short toast. It uses the static
 * StatusDetailViewActivity.appContext rather than the clicked view's context.
 */
package app.status;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

/**
 * Copy: puts the card's status on the clipboard and says so.
 */
public class CopyClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public CopyClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = StatusDetailViewActivity.appContext;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The position is read at click time, so a card that was recycled or moved copies the item
        // it shows now.
        clipboard.setPrimaryClip(ClipData.newPlainText("status",
                adapter.items.get(holder.getAdapterPosition()).getStatusText()));
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
