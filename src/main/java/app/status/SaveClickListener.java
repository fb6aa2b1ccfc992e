package app.status;

import android.view.View;
import android.widget.Toast;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

import java.io.File;

/**
 * Save: writes the card's picture to Pictures/StatusAndQuotes and says where.
 */
public class SaveClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public SaveClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        File file = saveCardPicture(adapter, holder);
        if (file != null) {
            Toast.makeText(StatusDetailViewActivity.appContext, "Saved to " + file.getAbsolutePath(),
                    Toast.LENGTH_LONG).show();
        }
    }

    // The card's picture saved when storage may be written; null when it may not or saving failed
    public static File saveCardPicture(StatusAdapter adapter, StatusViewHolder holder) {
        if (!adapter.checkStoragePermission()) {
            return null;
        }
        return adapter.saveViewAsImage(StatusDetailViewActivity.appContext, holder.frameLayout);
    }
}
