/*
 * Lists category cards in a RecyclerView and opens the detail screen for the card that was
 * clicked. onBindViewHolder fills each CardViewHolder from a CardItem and gives both its image and
 * its title a listener. Each listener reads the title from the TextView and the holder's current
 * adapter position at click time, then calls openStatusDetail. openStatusDetail starts
 * StatusDetailViewActivity through the static MainActivity.appContext, so that context must be set
 * before any click arrives.
 */
package app.status;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.quotesproplus.MainActivity;
import com.dorraro.quotesproplus.R;
import com.dorraro.quotesproplus.StatusDetailViewActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public List<CardItem> items;

    /**
     * The detail screen receives the card title under "statusTitle" and the list position under
     * "index".
     */
    public void openStatusDetail(String statusTitle, int position) {
        Intent intent = new Intent(MainActivity.appContext, StatusDetailViewActivity.class);
        intent.putExtra("statusTitle", statusTitle);
        intent.putExtra("index", position);
        MainActivity.appContext.startActivity(intent);
    }
    public CategoryAdapter(List<CardItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return items != null ? items.size() : 0;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_card_view_item, parent, false);

        CardViewHolder viewHolder = new CardViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cvHolder = (CardViewHolder) holder;
        // Null lists and null entries leave the recycled holder with whatever it showed before.
        if (items != null) {
            CardItem item = items.get(position);
            if (item != null) {
                // Listeners are recreated on every bind and keep only the holder, so a recycled
                // holder always reports its current title and position.
                cvHolder.getImageView().setOnClickListener(new ImageClickListener(this, cvHolder));
                cvHolder.titleView.setOnClickListener(new TitleClickListener(this, cvHolder));
                cvHolder.titleView.setText(item.title);
                cvHolder.getImageView().setImageResource(item.imageResId);
            }
        }
    }
}
