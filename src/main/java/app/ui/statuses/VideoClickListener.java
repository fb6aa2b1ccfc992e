/*
 * Handles taps and long presses on the video grid: outside selection mode a tap opens the video
 * player for that item, otherwise taps and long presses toggle the item's selection through the
 * fragment.
 */
package app.ui.statuses;

import android.content.Intent;
import android.view.View;

import app.status.main.listeners.ItemClickListener;

public class VideoClickListener implements ItemClickListener
{
    public final VideoListFragment fragment;

    public VideoClickListener(VideoListFragment fragment)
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
            VideoListFragment.toggleSelection(fragment, position);

        } else
        {
            path = fragment.adapter.items.get(position).path;

            try
            {
                intent = new Intent(fragment.getActivity(), com.dorraro.saver.viewer.VideoPlayer.class);
                intent.putExtra("pos", path);
                intent.putExtra("position", position);
                // Request code 101 is the one VideoListFragment.onActivityResult checks, so
                // returning from the player with a result intent reloads the list; the path goes
                // under "pos", the index under "position".
                fragment.startActivityForResult(intent,101);

            } catch (Throwable e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position)
    {
        VideoListFragment.toggleSelection(fragment, position);
    }
}
