/*
 * Holds the views of one status card, found by id once when the holder is created, so binding and
 * the card's click listeners reuse them without searching the view tree again. The listeners read
 * these fields directly: statusText for its typeface and shown text, and frameLayout as the area
 * SaveClickListener hands to saveViewAsImage.
 */
package app.status;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.quotesproplus.R;

/**
 * Looks up a status card's views once. frameLayout is the card's picture (background, text and
 * author) that save and share draw; on the ad placeholder every view is absent (null).
 */
public class StatusViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frameLayout;
    public ImageView backgroundImage;
    /**
     * FontClickListener compares and replaces this view's typeface, and
     * NextBackgroundClickListener reads its current text, so what is shown here is what those
     * actions use.
     */
    public TextView statusText;
    public View authorLayout;
    public TextView authorNameText;
    public View copyButton;
    public View shareButton;
    /**
     * Typed as ImageView, unlike the other buttons, and also exposed through getFavoriteButton.
     */
    public ImageView favoriteButton;
    public View saveButton;
    public View whatsAppButton;
    public View fontButton;
    public View previousButton;
    public View nextButton;

    public StatusViewHolder(View itemView) {
        super(itemView);
        frameLayout = itemView.findViewById(R.id.card_frame_layout);
        backgroundImage = itemView.findViewById(R.id.card_background_image);
        statusText = itemView.findViewById(R.id.card_status_text);
        authorLayout = itemView.findViewById(R.id.card_author_layout);
        authorNameText = itemView.findViewById(R.id.card_author_name);
        copyButton = itemView.findViewById(R.id.card_copy_button);
        shareButton = itemView.findViewById(R.id.card_share_button);
        favoriteButton = itemView.findViewById(R.id.card_favorite_button);
        saveButton = itemView.findViewById(R.id.card_save_button);
        whatsAppButton = itemView.findViewById(R.id.card_whatsapp_button);
        fontButton = itemView.findViewById(R.id.card_font_button);
        previousButton = itemView.findViewById(R.id.card_previous_button);
        nextButton = itemView.findViewById(R.id.card_next_button);
    }

    public ImageView getFavoriteButton() {
        return favoriteButton;
    }

    public View getFontButton() {
        return fontButton;
    }
}
