/*
 * Drives the splash and the main screen by stepping the main looper's clock by hand and reading
 * started intents from the activity shadow instead of running the screens they name. Each test
 * starts from AppStart.launch, which runs offline, and covers the grid and slider, search, the
 * liked button, the drawer, the rate prompt counted over resumes, or the update dialog. Update
 * answers come from a local HTTP server whose body is set through a static field before each call.
 */
package com.dorraro.quotesproplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.status.CardItem;
import app.status.CardViewHolder;
import app.status.LikedStatusStore;

import com.dorraro.saver.SaverMainActivity;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static final String STORE = "market://details?id=com.dorraro.quotesproplus";
    static final String FORM = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform";

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then; this is how
     * delayed handoffs and posted dialogs happen.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Detail intents carry a title and an index: a card's position, -1 for the liked list, -2 for
     * a search. The default of 99 makes a missing extra fail instead of passing as 0.
     */
    static void assertOpens(Intent i, String title, int index) {
        assertEquals(StatusDetailViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("statusTitle"));
        assertEquals(index, i.getIntExtra("index", 99));
    }

    static boolean hasText(View v, String text) {
        boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
        // Recurses into every child and keeps going after a match; for a view that is not a group
        // the loop never runs, so only the view itself is tested.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found |= hasText(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    static String dots(MainActivity main) {
        String shown = "";
        for (ImageView dot : main.dotViews) {
            // One character per dot, o for a drawable built from active_dot and a period
            // otherwise, so three dots with page 1 current read .o. in the asserts.
            shown += shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.active_dot ? "o" : ".";
        }
        return shown;
    }

    @Test
    public void splashHandsOverToGridSliderAndPermission() {
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).create().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        // At 499 ms nothing has started, and one more millisecond starts MainActivity, which pins
        // the splash delay to exactly 500 ms.
        idle(499);
        assertNull(next(splash));
        idle(1);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = AppStart.launch();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        RecyclerView grid = main.findViewById(R.id.card_view_recycler_list);
        // 65 cards, and each must have a nonzero image resource; the card title is the failure
        // message, so a failing card is named.
        assertEquals(65, grid.getAdapter().getItemCount());
        for (CardItem card : main.statusList) {
            assertTrue(card.title, card.imageResId != 0);
        }
        idle(10);
        ((CardViewHolder) grid.findViewHolderForAdapterPosition(1)).imageView.performClick();
        // Row 1's image and row 4's title both open the detail screen, each with the card's own
        // position as its index.
        assertOpens(next(main), "Alone", 1);
        ((CardViewHolder) grid.findViewHolderForAdapterPosition(4)).titleView.performClick();
        assertOpens(next(main), "Attitude", 4);

        assertEquals(3, main.sliderDotsLayout.getChildCount());
        assertEquals("o..", dots(main));
        main.viewPager.setCurrentItem(2);
        assertEquals("..o", dots(main));
        main.viewPager.setCurrentItem(1);
        assertEquals(".o.", dots(main));
    }

    @Test
    public void searchesAndLikedButton() {
        MainActivity main = AppStart.launch();
        idle(10);
        next(main); // the storage permission request
        View mainLayout = main.findViewById(R.id.mainlayout);
        main.searchMenuItem.expandActionView();
        assertEquals(View.VISIBLE, main.searchListLayout.getVisibility());
        assertEquals(View.GONE, mainLayout.getVisibility());
        // Filtered row 1 for "fri" is Friendship, yet the intent carries 21, its position in the
        // full card list; opening it also brings the main layout back.
        main.searchView.setQuery("fri", false);
        main.listView.performItemClick(null, 1, 1);
        assertOpens(next(main), "Friendship", 21);
        assertEquals(View.VISIBLE, mainLayout.getVisibility());

        main.searchMenuItem.expandActionView();
        main.searchView.setQuery("good", false);
        // Five titles contain "good", and Good Friday is the third of them; "zzz" matches none, so
        // the empty text shows.
        assertEquals(5, main.listAdapter.getCount());
        assertEquals("Good Friday", main.listAdapter.getItem(2));
        main.searchView.setQuery("zzz", false);
        assertEquals(0, main.listAdapter.getCount());
        assertEquals(View.VISIBLE, main.emptyTextView.getVisibility());
        // Offline, the empty text only toasts and starts nothing; once AppStart reports a
        // connection, the same click opens InternetSearchView with the typed query as its "status"
        // extra.
        main.emptyTextView.performClick();
        assertEquals("Check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        AppStart.setOnline(true);
        main.emptyTextView.performClick();
        Intent online = next(main);
        assertEquals(InternetSearchView.class.getName(), online.getComponent().getClassName());
        assertEquals("zzz", online.getStringExtra("status"));

        main.searchView.setQuery("love", true);
        assertOpens(next(main), "Search : love", -2);

        View fab = main.findViewById(R.id.fab);
        // With no liked list stored, the button only shows a message in the window. Once one entry
        // is saved under statusArray, it opens the liked detail with index -1.
        fab.performClick();
        idle(100);
        assertNull(next(main));
        assertTrue(hasText(main.getWindow().getDecorView(), "There are no liked quotes"));
        new LikedStatusStore().saveList(new ArrayList<>(Arrays.asList("Be kind.")), "statusArray", main);
        fab.performClick();
        assertOpens(next(main), "Liked Status And Quotes", -1);
    }

    @Test
    public void drawerItemsStartWhatTheyNameAndBackClosesItFirst() {
        MainActivity main = AppStart.launch();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Parallel arrays of each drawer id and what it must open: a class name for explicit
        // intents, the data string otherwise. The share intent has neither, so its entry is null.
        int[] ids = {R.id.nav_whatsapp, R.id.nav_coffee, R.id.nav_gifts, R.id.nav_Preferences, R.id.nav_faq,
                R.id.nav_ourapps, R.id.nav_rateus, R.id.nav_tellus, R.id.nav_share};
        String[] opens = {SaverMainActivity.class.getName(), CoffeeActivity.class.getName(),
                GiftsActivity.class.getName(), PreferencesActivity.class.getName(), FAQActivity.class.getName(),
                "market://search?q=pub:Example+Apps", STORE, FORM, null};
        Intent i = null;
        for (int k = 0; k < ids.length; k++) {
            nav.getMenu().performIdentifierAction(ids[k], 0);
            i = next(main);
            assertEquals(opens[k], i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString());
        }
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dorraro.quotesproplus"));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the first back must start closing the drawer rather than
        // finish the screen.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        for (int frame = 0; frame < 60; frame++) { // Robolectric draws no frames: step the slide
            drawer.computeScroll();
            idle(16);
        }
        // Sixty 16 ms steps, about a second, let the close run to its end before the drawer state
        // is read; only the second back then finishes the screen.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptOnThe26thResumeOnly() {
        MainActivity main = AppStart.launch();
        Instrumentation inst = InstrumentationRegistry.getInstrumentation();
        // launch already made resume 1, so the loop counts resumes 2 through 27. Shown dialogs
        // stay at 0 until the 26th and remain 1 at the 27th, so the prompt appears once.
        for (int resume = 2; resume <= 27; resume++) {
            inst.callActivityOnPause(main);
            inst.callActivityOnResume(main);
            idle(10);
            assertEquals(resume >= 26 ? 1 : 0, ShadowDialog.getShownDialogs().size());
            if (resume == 26) {
                assertTrue(hasText(latest().getWindow().getDecorView(), "Enjoying Status and Quotes?"));
                latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle(10);
                assertEquals(STORE, next(main).getDataString());
            }
        }
        // Writing 25 back to the counter makes the next resume the 26th again, so the prompt
        // reappears and its negative button can be checked.
        main.getSharedPreferences("rateCounter", 0).edit().putInt("rateCount", 25).commit();
        inst.callActivityOnResume(main);
        idle(10);
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(FORM, next(main).getDataString());
    }

    /**
     * Body the local server sends; it is written on the test thread before each request and read
     * on the server's thread.
     */
    static String answer;

    static void check(MainActivity main, String url, String body) throws Exception {
        answer = body;
        // get() blocks until the background request ends. Its result is then delivered on the main
        // looper, which idle(10) runs so that a dialog can appear.
        main.new UpdateCheckTask().execute(url).get();
        idle(10);
    }

    @Test
    public void updatePromptFromLocalServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", exchange -> {
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
            MainActivity main = AppStart.launch();
            // Version 39 brings no dialog, and an unforced 40 shows its message. After it is
            // dismissed, a repeat of 40 creates no new dialog.
            check(main, url, "{\"appVersionCode\":39,\"forceUpdate\":false,\"msg\":\"Same\"}");
            assertEquals(0, ShadowDialog.getShownDialogs().size());
            String optional = "{\"appVersionCode\":40,\"forceUpdate\":false,\"msg\":\"Faster cards\"}";
            check(main, url, optional);
            AlertDialog dialog = latest();
            assertTrue(dialog.isShowing());
            assertTrue(hasText(dialog.getWindow().getDecorView(), "Faster cards"));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(10);
            assertFalse(dialog.isShowing());
            check(main, url, optional);
            assertSame(dialog, latest());

            check(main, url, "{\"appVersionCode\":41,\"forceUpdate\":true,\"msg\":\"Must\"}");
            dialog = latest();
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(10);
            assertEquals(STORE, next(main).getDataString());

            int shown = ShadowDialog.getShownDialogs().size();
            // A fresh offline launch shows exactly one more dialog, carrying the forced message
            // Must stored from the last answer.
            AppStart.launch();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertTrue(hasText(latest().getWindow().getDecorView(), "Must"));

            // offline, a saved forced update that is this version is not offered again, and an
            // answer that reaches a closed screen shows nothing
            main.getSharedPreferences("update", 0).edit().putInt("latestVersionCode", 39).commit();
            shown = ShadowDialog.getShownDialogs().size();
            MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
            check(closed, url, "{\"appVersionCode\":42,\"forceUpdate\":false,\"msg\":\"Late\"}");
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            // Stopped in finally, so the server thread and its port are released even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
