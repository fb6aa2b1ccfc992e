/*
 * Caches the title and image views of one inflated category card, so an adapter can bind them and
 * attach click listeners without looking them up again.
 */
package app.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.quotesproplus.R;

public class CardViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView = null;
    public ImageView imageView = null;

    public CardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.card_view_image_title);
        imageView = itemView.findViewById(R.id.card_view_image);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
