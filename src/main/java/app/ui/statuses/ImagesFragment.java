/*
 * Shows the image files of the statuses folder under external storage in a two-column grid, newest
 * first. loadMedia fills mediaItems and builds a fresh MediaAdapter over that same list.
 * reloadMedia, run by pull-to-refresh, first ends any action mode and then loads again. Grid
 * touches go to an ImageClickListener through RecyclerItemTouchListener. toggleSelection starts a
 * SelectionCallback action mode when the first item is selected and ends it when the last is
 * deselected. The floating button saves every listed image after a confirmation dialog.
 */
package app.ui.statuses;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorraro.quotesproplus.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.status.main.AdapterWrapper;
import app.status.main.FragmentWrapper;
import app.status.main.adapter.MediaAdapter;
import app.status.main.listeners.RecyclerItemTouchListener;
import app.status.main.listeners.SelectionCallback;
import app.status.main.model.MediaItem;

/**
 * The Images tab: two-column grid of status images with multi-select through an action mode, and
 * a button that saves them all after asking.
 */
public class ImagesFragment extends Fragment
{
    /**
     * These are static and set on each onCreateView, so they refer to the last fragment whose view
     * was created.
     */
    public static ImagesFragment instance;
    public static View rootView;

    public FragmentActivity activity;
    public ArrayList<MediaItem> mediaItems;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public MediaAdapter adapter;
    /**
     * Non-null only while a selection action mode runs; SelectionCallback.onDestroyActionMode sets
     * it back to null.
     */
    public ActionMode actionMode;

    public ImagesFragment()
    {
        // Created once here, so the adapter, SelectionCallback and confirmSaveAll all share this
        // one list across reloads.
        mediaItems = new ArrayList<>();
    }

    // Toggles an item's selection and starts, updates or ends the action mode to match
    public static void toggleSelection(ImagesFragment fragment, int position)
    {
        boolean hasSelection;

        fragment.adapter.toggleSelection(position);
        hasSelection = fragment.adapter.getSelectedItemCount() > 0;

        // Starts a mode on the first selection and ends it when the count drops to 0. Selecting
        // item 2 gives a count of 1 and starts a mode titled "1 selected"; deselecting it gives 0
        // and finishes the mode.
        if (hasSelection && fragment.actionMode == null)
        {
            fragment.actionMode = ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(
                    new SelectionCallback(fragment.getActivity(), new AdapterWrapper<>(fragment.adapter),
                            fragment.mediaItems, new FragmentWrapper<ImagesFragment>(fragment)));

        } else if (!hasSelection && fragment.actionMode != null)
        {
            fragment.actionMode.finish();
        }

        // Skipped when no mode is open, so the title tracks the current count, for example "2
        // selected".
        if (fragment.actionMode != null)
        {
            fragment.actionMode.setTitle(fragment.adapter.getSelectedItemCount() + " selected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        com.github.clans.fab.FloatingActionButton fab;

        rootView = inflater.inflate(R.layout.fragment_wa_image, container, false);

        activity = getActivity();
        instance = this;

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.ref_wa_image);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_wa_image);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_wa_image);

        // loadMedia needs recyclerView and progressBar, so it runs after the lookups above.
        loadMedia();

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(),
                recyclerView, new ImageClickListener(this)));
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                reloadMedia();
            }
        });
        fab = (com.github.clans.fab.FloatingActionButton)rootView.findViewById(R.id.wa_image_fab_save_all);
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                confirmSaveAll();
            }
        });

        return rootView;
    }

    // Asks first; confirming saves every listed image
    public void confirmSaveAll()
    {
        AlertDialog dialog;

        dialog = new AlertDialog.Builder(activity)
                .setTitle("Save all")
                .setMessage("Save all " + mediaItems.size() + " images to Pictures/StatusAndQuotes?")
                .setPositiveButton("Save", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Saves mediaItems as it stands when the button is pressed, so a reload
                        // before confirming changes what is saved.
                        SelectionCallback.saveFiles(activity, mediaItems);
                    }
                })
                .setNegativeButton("Cancel", new CancelClickListener(this))
                .create();
        dialog.setOnShowListener(new FragmentDialogColorListener(this, dialog));
        dialog.show();
    }

    public final void loadMedia()
    {
        File directory, allFiles[];

        // The layout manager and the adapter are set anew on every load, including each refresh.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp/Media/.Statuses/");
        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty.
        allFiles = directory.listFiles();

        mediaItems.clear();
        if (allFiles != null)
        {
            // Sorts so the most recently modified file comes first.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (File model : allFiles)
            {
                // Only names ending in .jpg, .jpeg or .png are kept; the match is case-sensitive,
                // so a name ending in .JPG is not listed.
                if (model.getName().endsWith(".jpg") || model.getName().endsWith(".jpeg")
                        || model.getName().endsWith(".png"))
                {
                    mediaItems.add(new MediaItem(model.getAbsolutePath()));
                }
            }
        }

        // A new adapter starts with no selections and works over the same mediaItems list.
        adapter = new MediaAdapter(activity, mediaItems);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
    }

    public void reloadMedia()
    {
        // Ending the mode first clears the old adapter's selections, whose positions would not
        // match the reloaded list.
        if (actionMode != null)
        {
            actionMode.finish();
        }

        // The adapter's items is mediaItems, so this empties the fragment's list and redraws
        // before loadMedia refills it.
        adapter.updateItems(new ArrayList<MediaItem>());
        loadMedia();
        // Stops the spinner that the pull-to-refresh started.
        swipeRefresh.setRefreshing(false);
    }
}
