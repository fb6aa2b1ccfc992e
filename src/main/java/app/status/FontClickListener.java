package app.status;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

/**
 * Font: switches the card's text to the next font of getFonts(); after the last, back to the
 * default. The current font is known by its typeface, as getFont hands out cached ones.
 */
public class FontClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public FontClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = StatusDetailViewActivity.appContext;
        FontItem[] fonts = new LikedStatusStore().getFonts();
        // the default (no font of the list found) is followed by entry 1
        int next = 1;
        for (int i = 1; i < fonts.length; i++) {
            if (holder.statusText.getTypeface() == ResourcesCompat.getFont(context, fonts[i].fontResId)) {
                next = i + 1;
            }
        }
        if (next < fonts.length) {
            holder.statusText.setTypeface(ResourcesCompat.getFont(context, fonts[next].fontResId));
        } else {
            holder.statusText.setTypeface(Typeface.DEFAULT);
        }
    }
}
