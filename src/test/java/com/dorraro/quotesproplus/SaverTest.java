/*
 * Fills a status folder on the test's external storage with files of staggered ages, opens the
 * saver through the main screen's drawer, and takes both tab fragments from their static instance
 * fields. Tests press cells with synthesized touches, read adapters and action modes directly, and
 * check what lands in Pictures/StatusAndQuotes. Copied names are sorted before comparing, since a
 * directory listing has no set order.
 */
package com.dorraro.quotesproplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.main.adapter.MediaAdapter;
import app.ui.statuses.ImagesFragment;
import app.ui.statuses.VideoListFragment;

import com.dorraro.saver.SaverMainActivity;
import com.dorraro.saver.viewer.ImageViewer;
import com.dorraro.saver.viewer.VideoPlayer;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The WhatsApp status saver, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SaverTest {
    /**
     * statuses is the folder the saver lists; saved is where copies are expected to appear.
     */
    File statuses, saved;
    SaverMainActivity saver;
    ImagesFragment images;
    VideoListFragment videos;

    @Before
    public void setUp() throws Exception {
        // Granted before the saver starts, so its tabs open with both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "StatusAndQuotes");
        statuses.mkdirs();
        // oldest first; the note is neither image nor video
        String[] names = {"a.jpg", "b.mp4", "c.png", "d.mp4", "e.jpeg", "f.txt"};
        // Each file's index is its age in minutes from a fixed base, so later names are newer:
        // e.jpeg is the newest image and d.mp4 the newest video.
        for (int i = 0; i < names.length; i++) {
            add(names[i], i);
        }

        MainActivity main = AppStart.launch();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_whatsapp, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SaverMainActivity.class.getName(), intent.getComponent().getClassName());
        saver = Robolectric.buildActivity(SaverMainActivity.class, intent).setup().get();
        idle(0);
        images = ImagesFragment.instance;
        videos = VideoListFragment.instance;
    }

    void add(String name, int minute) throws Exception {
        File file = new File(statuses, name);
        // The content is the file's own name, so every file has distinct bytes.
        org.apache.commons.io.FileUtils.writeStringToFile(file, name, "UTF-8");
        // Modified time is the base plus whole minutes; minute 4, for example, is 240,000 ms after
        // the base, and the tabs' newest-first order follows these times.
        file.setLastModified(1_600_000_000_000L + minute * 60_000L);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<String> names(MediaAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.add(new File(adapter.items.get(i).path).getName());
        }
        return out;
    }

    // A finger on the cell at position: a tap, or held for a long press
    static void press(RecyclerView list, int position, boolean hold) {
        View cell = list.getLayoutManager().findViewByPosition(position);
        // Center of the cell, in the list's coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 1000 ms hold is well past the long-press timeout and 50 ms well under it; both events
        // share the down time, so they form one gesture.
        idle(hold ? 1000 : 50);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work that the up event posts.
        idle(0);
    }

    @Test
    public void tabsListStatusesNewestFirst() {
        TabLayout tabs = saver.findViewById(R.id.tab_layout_wa);
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        // Newest first in each tab; f.txt is neither image nor video, so it appears in neither
        // tab.
        assertEquals(Arrays.asList("e.jpeg", "c.png", "a.jpg"), names(images.adapter));
        assertEquals(Arrays.asList("d.mp4", "b.mp4"), names(videos.adapter));
    }

    @Test
    public void tapOpensViewerAndPlayerAtPos() throws Exception {
        // Images row 1 is c.png, and the viewer built from the intent must decode that exact path.
        press(images.recyclerView, 1, false);
        Intent intent = shadowOf(saver).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), intent.getComponent().getClassName());
        String path = new File(statuses, "c.png").getAbsolutePath();
        assertEquals(path, intent.getStringExtra("pos"));
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.image_viewer);
        assertEquals(path, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath());

        // Videos row 0 is d.mp4, and the player must be set to that path and started.
        press(videos.recyclerView, 0, false);
        intent = shadowOf(saver).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        path = new File(statuses, "d.mp4").getAbsolutePath();
        assertEquals(path, intent.getStringExtra("pos"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_player));
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // back from the player, the videos are listed anew
        add("h.mp4", 11);
        // receiveResult matches the request by the player intent, so the same intent object is
        // passed back; h.mp4 at minute 11 then heads the list.
        shadowOf(saver).receiveResult(intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("h.mp4", "d.mp4", "b.mp4"), names(videos.adapter));
    }

    @Test
    public void longPressesSelectAndSaveCopiesThem() {
        // A long press opens the action mode with one item selected. Positions 0 and 2 are a.jpg
        // and e.jpeg, which Save copies before it ends the mode and clears the selection.
        press(images.recyclerView, 0, true);
        assertEquals("1 selected", images.actionMode.getTitle().toString());
        Object mode = images.actionMode;
        // a second long press keeps the open mode and counts on
        press(images.recyclerView, 2, true);
        assertSame(mode, images.actionMode);
        assertEquals("2 selected", images.actionMode.getTitle().toString());
        images.actionMode.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertEquals(Arrays.asList("a.jpg", "e.jpeg"), sorted(saved.list()));
        assertNull(images.actionMode);
        assertEquals(0, images.adapter.getSelectedItemCount());
        assertEquals("2 saved to Pictures/StatusAndQuotes", ShadowToast.getTextOfLatestToast());

        // videos: a tap while selecting toggles; the last one off ends the mode
        press(videos.recyclerView, 0, true);
        press(videos.recyclerView, 1, true);
        assertEquals("2 selected", videos.actionMode.getTitle().toString());
        press(videos.recyclerView, 0, false);
        assertEquals("1 selected", videos.actionMode.getTitle().toString());
        // A long press on the only selected cell also deselects it, and no press in this sequence
        // opened the player.
        press(videos.recyclerView, 1, true);
        assertNull(videos.actionMode);
        assertNull(shadowOf(saver).getNextStartedActivity());
    }

    @Test
    public void saveAllCopiesEveryImageAfterConfirmation() {
        // Save all asks first: until the positive button is pressed nothing is copied and the
        // target folder does not exist; afterwards all three images are copied.
        saver.findViewById(R.id.wa_image_fab_save_all).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(0);
        assertTrue(dialog.isShowing());
        assertFalse(saved.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("a.jpg", "c.png", "e.jpeg"), sorted(saved.list()));
    }

    // A pull sets the spinner going and, once its animation (not run here) ends, calls the listener
    void pull(int id) throws Exception {
        SwipeRefreshLayout layout = saver.findViewById(id);
        layout.setRefreshing(true);
        // Reads the private mListener by reflection; if the library renames that field,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The listener itself must turn the spinner off.
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void pullToRefreshAndNewViewsListEachStatusOnce() throws Exception {
        // Two newer files, at minutes 10 and 11, appear after setUp's listing, and the image
        // selection is still open when the pull comes, so the pull must end that mode.
        add("g.png", 10);
        add("h.mp4", 11);
        press(images.recyclerView, 0, true);
        pull(R.id.ref_wa_image);
        assertEquals(Arrays.asList("g.png", "e.jpeg", "c.png", "a.jpg"), names(images.adapter));
        assertNull(images.actionMode);
        pull(R.id.ref_wa_video);
        assertEquals(Arrays.asList("h.mp4", "d.mp4", "b.mp4"), names(videos.adapter));

        // a tab's view made anew, as the pager does, keeps its list
        for (Fragment tab : new Fragment[] {images, videos}) {
            // Detach and attach recreate the tab's view on the same fragment, and the list must
            // neither empty nor gain duplicates.
            tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
            tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        }
        assertEquals(Arrays.asList("g.png", "e.jpeg", "c.png", "a.jpg"), names(images.adapter));
        assertEquals(Arrays.asList("h.mp4", "d.mp4", "b.mp4"), names(videos.adapter));
    }

    static List<String> sorted(String[] names) {
        // File.list gives no set order, so the names are sorted before comparing.
        List<String> list = new ArrayList<>(Arrays.asList(names));
        java.util.Collections.sort(list);
        return list;
    }
}
