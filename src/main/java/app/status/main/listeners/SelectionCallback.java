/*
 * Runs the multi-select action mode of a status grid. It inflates the selection menu, and on Save
 * it turns the adapter's selected positions into files from mediaItems, copies them with saveFiles
 * and finishes the mode. Finishing, by Save or otherwise, clears the adapter's selections and
 * nulls the owning fragment's actionMode, which toggleSelection checks to know whether a mode is
 * running. mediaItems must be the same list the adapter shows, since the positions index into it.
 */
package app.status.main.listeners;

import android.content.Context;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import com.dorraro.quotesproplus.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.status.main.AdapterWrapper;
import app.status.main.FragmentWrapper;
import app.status.main.adapter.MediaAdapter;
import app.status.main.model.MediaItem;
import app.ui.statuses.ImagesFragment;
import app.ui.statuses.VideoListFragment;

/**
 * The selection's action mode: Save copies the selected statuses; when it ends, the selection is
 * cleared and the fragment's actionMode is null again.
 */
public class SelectionCallback implements ActionMode.Callback
{
    public Context context;
    public AdapterWrapper<MediaAdapter> adapterWrapper;
    public ArrayList<MediaItem> mediaItems;
    public FragmentWrapper<?> fragmentWrapper;

    public SelectionCallback(Context context, AdapterWrapper<MediaAdapter> adapterWrapper,
                             ArrayList<MediaItem> mediaItems, FragmentWrapper<?> fragmentWrapper)
    {
        this.context = context;
        this.adapterWrapper = adapterWrapper;
        this.mediaItems = mediaItems;
        this.fragmentWrapper = fragmentWrapper;
    }

    // Copies the statuses into Pictures/StatusAndQuotes, the folder the cards are saved to, and says so
    public static void saveFiles(Context context, ArrayList<MediaItem> items)
    {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "StatusAndQuotes");
        String message;

        try
        {
            // Files are copied one by one. The first IOException stops the loop and leaves the
            // earlier files copied, and the toast then shows the exception message instead of the
            // count.
            for (MediaItem item : items)
            {
                FileUtils.copyFileToDirectory(new File(item.path), folder);
            }
            // The count is the list's size; for example, three copies give "3 saved to
            // Pictures/StatusAndQuotes".
            message = items.size() + " saved to Pictures/StatusAndQuotes";
        } catch (IOException e)
        {
            message = "Could not save: " + e.getMessage();
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.getMenuInflater().inflate(R.menu.menu_selection, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // The menu does not change while the mode runs, so returning false reports that nothing
        // was updated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        if (item.getItemId() == R.id.action_save)
        {
            SparseBooleanArray positions = adapterWrapper.adapter.selectedItems;
            ArrayList<MediaItem> selected = new ArrayList<>();

            for (int i = 0; i < positions.size(); i++)
            {
                // keyAt walks the keys in ascending order, so with positions 4 and 1 selected the
                // list holds item 1 then item 4.
                selected.add(mediaItems.get(positions.keyAt(i)));
            }
            saveFiles(context, selected);
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        adapterWrapper.adapter.clearSelections();

        // Any fragment other than an ImagesFragment is cast to VideoListFragment.
        if (fragmentWrapper.fragment instanceof ImagesFragment)
        {
            ((ImagesFragment) fragmentWrapper.fragment).actionMode = null;
        } else
        {
            ((VideoListFragment) fragmentWrapper.fragment).actionMode = null;
        }
    }
}
