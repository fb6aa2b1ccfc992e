/*
 * Handles taps and long presses on the image grid: outside selection mode a tap opens the image
 * viewer for that item, otherwise taps and long presses toggle the item's selection through the
 * fragment.
 */
package app.ui.statuses;

import android.content.Intent;
import android.view.View;

import app.status.main.listeners.ItemClickListener;

public class ImageClickListener implements ItemClickListener
{
    public final ImagesFragment fragment;

    public ImageClickListener(ImagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        String path;
        Intent intent;

        // A live action mode means a selection is in progress, so a tap toggles the item instead
        // of opening it.
        if (fragment.actionMode != null)
        {
            ImagesFragment.toggleSelection(fragment, position);

        } else
        {
            path = fragment.adapter.items.get(position).path;

            try
            {
                intent = new Intent(fragment.getActivity(), com.dorraro.saver.viewer.ImageViewer.class);
                // The viewer receives the file path under "pos" and the list index under
                // "position"; request code 1 tags its result.
                intent.putExtra("pos", path);
                intent.putExtra("position", position);
                fragment.startActivityForResult(intent,1);

            } catch (Throwable e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position)
    {
        // A long press toggles the item whether or not a selection is already in progress.
        ImagesFragment.toggleSelection(fragment, position);
    }
}
