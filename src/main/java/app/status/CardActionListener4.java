package app.status;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

import java.io.File;

/**
 * Save: writes the card's picture to Pictures/StatusAndQuotes and says where.
 */
public class CardActionListener4 implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public CardActionListener4(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = StatusDetailViewActivity.appContext;
        if (adapter.checkStoragePermission()) {
            File file = adapter.saveViewAsImage(context, holder.frameLayout);
            if (file != null) {
                Toast.makeText(context, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
