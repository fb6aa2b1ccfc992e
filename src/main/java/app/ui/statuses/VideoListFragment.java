/*
 * Shows video files from a fixed statuses folder on external storage in a two-column grid, newest
 * first, and lets the user select several or open one in the player. onCreateView finds the views,
 * runs loadMedia, and wires VideoClickListener and pull-to-refresh; both a refresh and the
 * player's return go through reloadMedia. toggleSelection, called by the click listener, keeps
 * actionMode in step with the adapter's selection count. The item list, adapter and action mode
 * are shared fields that these methods read and replace.
 */
package app.ui.statuses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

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

public class VideoListFragment extends Fragment implements c.c.a.a.a.c_2.c_3
{

    /**
     * Set in onCreateView, so it points at the fragment whose view was created most recently;
     * toggleSelection hands this static instance, not its argument, to the selection callback.
     */
    public static VideoListFragment instance;
    public static View rootView;

    public FragmentActivity activity;
    public ArrayList<MediaItem> mediaItems;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public MediaAdapter adapter;
    /**
     * Non-null while a selection action mode is open; VideoClickListener reads it to choose
     * between toggling and opening.
     */
    public ActionMode actionMode;

    public VideoListFragment()
    {
        // Created once and reused: loadMedia clears and refills this same list, which is also
        // handed to each new adapter and to the selection callback.
        mediaItems = new ArrayList<>();
    }

    // Toggles an item's selection and starts, updates or ends the action mode to match
    public static void toggleSelection(VideoListFragment fragment, int position)
    {
        boolean hasSelection;

        fragment.adapter.toggleSelection(position);
        // Counted after the toggle, so deselecting the last item gives false and ends the mode.
        hasSelection = fragment.adapter.getSelectedItemCount() > 0;

        if (hasSelection && fragment.actionMode == null)
        {
            // The first selection starts a support action mode, which needs the host activity to
            // be an AppCompatActivity.
            fragment.actionMode = ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(
                    new SelectionCallback(fragment.getActivity(),
                    new AdapterWrapper<>(fragment.adapter), fragment.mediaItems,
                    new FragmentWrapper<VideoListFragment>(VideoListFragment.instance)));

        } else if (!hasSelection && fragment.actionMode != null)
        {
            fragment.actionMode.finish();
            // Cleared so the next selection starts a fresh mode instead of reusing a finished one.
            fragment.actionMode = null;
        }

        if (fragment.actionMode != null)
        {
            // For example, three checked items give the title "3 selected".
            fragment.actionMode.setTitle(fragment.adapter.getSelectedItemCount() + " selected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        com.github.clans.fab.FloatingActionButton fab;

        rootView = inflater.inflate(R.layout.fragment_wa_video, container, false);

        activity = getActivity();
        // Stored before loadMedia and the listeners run, so toggleSelection finds the current
        // fragment.
        instance = this;

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.ref_wa_video);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_wa_video);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_wa_video);

        // Must follow the findViewById calls, since loadMedia uses recyclerView and progressBar.
        loadMedia();

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(),
                recyclerView, new VideoClickListener(this)));
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                reloadMedia();
            }
        });
        fab = (com.github.clans.fab.FloatingActionButton)rootView.findViewById(R.id.wa_video_fab_save_all);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the player's request code 101, with a non-null result intent, reloads. OK and
        // canceled results are treated alike.
        if (requestCode == 101 && data != null)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                reloadMedia();
            }
            if (resultCode == Activity.RESULT_CANCELED)
            {
                reloadMedia();
            }
        }
    }

    public final void loadMedia()
    {
        File directory, allFiles[];

        recyclerView.setHasFixedSize(true);
        // Two items per row; the layout manager is replaced on every load and reload.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp/Media/.Statuses/");

        // listFiles returns null if the folder is missing or unreadable. The list is then left
        // empty, and an adapter is still created and the progress bar hidden.
        allFiles = directory.listFiles();

        if (allFiles != null && allFiles.length >= 1)
        {
            // Sorted by last-modified time descending, so the newest file comes first.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }

        // A new view of this fragment loads again, so the list starts empty each time.
        mediaItems.clear();
        if (allFiles != null)
        {
            for (File model : allFiles)
            {
                // The extension match is case-sensitive: "a.mp4" is listed, "a.MP4" is not; all
                // other files are skipped.
                if (model.getName().endsWith(".mp4") || model.getName().endsWith(".avi")
                        || model.getName().endsWith(".mkv") || model.getName().endsWith(".gif"))
                {
                    mediaItems.add(new MediaItem(model.getAbsolutePath()));
                }
            }
        }

        // A new adapter is built on each load over the same shared list, replacing the one the
        // recycler view had.
        adapter = new MediaAdapter(activity, mediaItems);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    public void reloadMedia()
    {
        if (actionMode != null)
        {
            actionMode.finish();
        }

        // Empties the outgoing adapter before loadMedia swaps in a new one over the refilled list.
        adapter.updateItems(new ArrayList<MediaItem>());
        loadMedia();
        // Stops the pull-to-refresh spinner; this also runs after the player returns, when no
        // spinner is showing.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void e()
    {

    }

    @Override
    public void f()
    {

    }

    @Override
    public void a(String orderId, c.c.a.a.a.g transactionDetails)
    {

    }

    @Override
    public void a(int errorCode, Throwable error)
    {

    }
}
