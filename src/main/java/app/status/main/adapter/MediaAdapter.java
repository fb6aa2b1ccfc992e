/*
 * Backs a grid of status files. Each cell shows a bitmap decoded from the item's path, or a video
 * frame when decoding gives none, plus a mark when the cell is selected. Selection lives in a
 * SparseBooleanArray keyed by adapter position that holds only selected positions, so its size is
 * the selected count; SelectionCallback reads those keys to pick the files to save. items is
 * shared with the owning fragment, so updateItems changes the fragment's list too.
 */
package app.status.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.quotesproplus.R;

import java.util.ArrayList;

import app.status.main.model.MediaItem;

/**
 * The saver's grid: a thumbnail per status, selected cells marked.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder>
{
    public Context context;
    // The list the fragment gave, not a copy
    public ArrayList<MediaItem> items;
    public SparseBooleanArray selectedItems;

    public MediaAdapter(Context context, ArrayList<MediaItem> items)
    {
        this.context = context;
        this.items = items;
        selectedItems = new SparseBooleanArray();
    }

    public static class Holder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public View selectedMark;

        public Holder(View itemView)
        {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_thumbnail);
            selectedMark = itemView.findViewById(R.id.media_selected);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        String path = items.get(position).path;
        // decodeFile returns null for a file it cannot read as an image, which sends videos to the
        // branch below.
        Bitmap thumb = BitmapFactory.decodeFile(path);

        // Not an image: a frame of the video
        if (thumb == null)
        {
            thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        holder.thumbnail.setImageBitmap(thumb);
        holder.selectedMark.setVisibility(selectedItems.get(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void toggleSelection(int position)
    {
        // Deselecting deletes the key instead of storing false, which keeps size equal to the
        // number selected: toggling 3 then 5 gives size 2, and toggling 3 again gives 1.
        if (selectedItems.get(position))
        {
            selectedItems.delete(position);
        } else
        {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedItemCount()
    {
        return selectedItems.size();
    }

    public void clearSelections()
    {
        selectedItems.clear();
        // Any cell may have shown a mark, so all cells are rebound.
        notifyDataSetChanged();
    }

    // Replaces the content of items (the fragment's own list) and redraws
    public void updateItems(ArrayList<MediaItem> list)
    {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
