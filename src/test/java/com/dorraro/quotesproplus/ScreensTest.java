/*
 * Drives the FAQ, online image search, Premium and Coffee screens under Robolectric, each reached
 * the way a user would. AppStart.launch gives the main screen, an action there queues a started
 * intent, and next builds the target activity from exactly that intent. Purchases go through c_2,
 * whose static owned set is shared by every test. buys checks a buying click twice: first with
 * nothing owned, then with only the matching product owned. Popups and toasts are read from
 * Robolectric's shadows, so each assertion sees the one shown last.
 */
package com.dorraro.quotesproplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import c.c.a.a.a.c_2;

import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * FAQ, online image search, Premium and Coffee, and the main screen's online search, each reached
 * from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Toast text expected once a purchase succeeds; buys compares the latest toast against it.
     */
    static final String THANKS = "Thank you for your support.";

    @After
    public void clearOwned() {
        // owned is static, so a product marked in one test would make purchases succeed in the
        // next; clearing after each test means every test starts with nothing owned.
        c_2.owned.clear();
    }

    // Starts the screen that the activity just started
    static <T extends Activity> T next(Class<T> type, Activity from) {
        // getNextStartedActivity removes and returns the oldest queued intent, so each call
        // consumes one start; if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the component first makes a wrong screen fail here, with a clear message,
        // instead of later in a lookup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the returned activity's
        // views can be found.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T fromDrawer(Class<T> type, int itemId) {
        MainActivity main = AppStart.launch();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The selection listener is called directly, so the drawer item's handling is tested
        // without opening the drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        return next(type, main);
    }

    static PopupWindow popup() {
        // Returns the last popup shown anywhere in the application, so right after a click it is
        // the popup that click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // A buying click answers unpaid (nobody is thanked); with only its product owned, it thanks
    static void buys(Activity activity, int productId, Runnable click) {
        // Reset first so that a toast left by earlier steps cannot spoil the null check.
        ShadowToast.reset();
        click.run();
        // With nothing owned, c_2 reports a billing error to the handler, and no thanks toast may
        // appear.
        assertNull(ShadowToast.getTextOfLatestToast());
        c_2.owned.clear();
        // owned holds product id strings, so the resource is resolved to its text before marking.
        c_2.markOwned(activity.getString(productId));
        click.run();
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        // Cleared again so the caller's next product starts its unpaid check with nothing owned.
        c_2.owned.clear();
    }

    @Test
    public void faqExpandsEachQuestionToItsAnswer() {
        FAQActivity faq = fromDrawer(FAQActivity.class, R.id.nav_faq);
        ExpandableListView list = faq.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, String> shown = new HashMap<>();
        // Each group is expanded in turn and its first child is read through the flat adapter,
        // keyed by the question text. A repeated question would overwrite an entry and lower the
        // count.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            String question = text(adapter.getGroupView(i, false, null, list));
            // expandGroup returns false when the group is already expanded, so this also proves
            // each group started collapsed.
            assertTrue(list.expandGroup(i));
            // The flat row depends on the groups expanded above it, so it is computed after
            // expanding. If each earlier group shows one answer, group 2's answer sits at flat row
            // 5: rows 0 to 3 are groups 0 and 1 with their answers, and row 4 is group 2.
            int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(i, 0));
            shown.put(question, text(list.getAdapter().getView(row, null, list)));
        }
        // Nine entries means nine groups with distinct question texts.
        assertEquals(9, shown.size());
        assertTrue(shown.get("How to Remove watermark?").contains("REMOVE WATERMARK feature"));
        assertTrue(shown.get("Restore your purchase").contains("RESTORE PURCHASE button"));
    }

    @Test
    public void onlineSearchLoadsRefusesDownloadsAndHelps() {
        MainActivity main = AppStart.launch();
        // Sets the text without submitting; the online search for it is started through
        // onEmptyView once the app is online.
        main.searchView.setQuery("love quotes", false);
        AppStart.setOnline(true);
        main.onEmptyView(null);
        InternetSearchView search = next(InternetSearchView.class, main);
        WebView web = search.findViewById(R.id.internetWebview);
        ShadowWebView shadowWeb = shadowOf(web);
        String page = shadowWeb.getLastLoadedUrl();
        // The space in the query becomes '+' in the loaded address: "love quotes" gives
        // q=love+quotes.
        assertTrue(page, page.startsWith("http://images.google.com/images?q=love+quotes"));

        // a link other than http(s) is refused (true: the WebView must not load it); http(s) is followed
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "intent://x"));
        assertEquals("Unknown Link, unable to handle", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An http(s) link also returns true, but the client loads it itself, which the shadow
        // records as the last loaded address.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/a"));
        assertEquals("https://example.com/a", shadowWeb.getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());

        // a long-pressed image is downloaded
        shadowWeb.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://example.com/a.png"));
        // The context menu for an image hit offers downloading as its first item, which
        // clickOnItem(0) picks.
        search.openContextMenu(web);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        DownloadManager downloads = (DownloadManager) search.getSystemService("download");
        // Exactly one request is queued with DownloadManager for the long-pressed image.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // Help opens the help video
        Menu menu = new RoboMenu(search);
        // A RoboMenu lets the options menu be inflated and searched without an action bar.
        search.onCreateOptionsMenu(menu);
        MenuItem help = menu.findItem(R.id.action_info);
        assertEquals("Help", help.getTitle());
        search.onOptionsItemSelected(help);
        // The Help item starts an activity whose data string is this address.
        assertEquals("vnd.youtube:pz2BNl0XDZQ", shadowOf(search).getNextStartedActivity().getDataString());
    }

    @Test
    public void premiumPopupsUpgradeThroughBillingAndRestoreReportsConnectivity() {
        MainActivity main = AppStart.launch();
        // The main screen's remove-ads button leads to the Premium screen.
        main.findViewById(R.id.removeAdsMain).performClick();
        final PremiumFeaturesActivity premium = next(PremiumFeaturesActivity.class, main);
        // opens and products are parallel arrays: each button pairs with the product string its
        // upgrade buys.
        int[] opens = {R.id.removeAdsButton, R.id.removeWatermarkButton, R.id.comboOfferButton};
        int[] products = {R.string.statusRemoveAds, R.string.statusRemoveWatermark, R.string.statusCombo};
        for (int i = 0; i < 3; i++) {
            // i changes each pass, so it is copied to a final local for the lambda to capture.
            final int open = opens[i];
            premium.findViewById(open).performClick();
            assertTrue(popup().isShowing());
            // Keep-ads-on closes the popup without buying anything.
            popup().getContentView().findViewById(R.id.keepAdsOnButton).performClick();
            assertFalse(popup().isShowing());
            buys(premium, products[i], () -> {
                premium.findViewById(open).performClick();
                // Upgrade closes the popup and buys that button's product, so the toast checks in
                // buys see the result.
                popup().getContentView().findViewById(R.id.upgradeButton).performClick();
                assertFalse(popup().isShowing());
            });
        }

        View restore = premium.findViewById(R.id.restorePurchaseButton);
        // setOnline switches the connectivity the app sees, so restore reports failure offline and
        // success online.
        AppStart.setOnline(false);
        restore.performClick();
        assertEquals("Internet Connection Unavailable.", ShadowToast.getTextOfLatestToast());
        AppStart.setOnline(true);
        restore.performClick();
        assertEquals("Purchase History Restored.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coffeeDonatesThroughBillingAndInfoPopupClosesOnTouch() {
        CoffeeActivity coffee = fromDrawer(CoffeeActivity.class, R.id.nav_coffee);
        int[] buttons = {R.id.donateSmallButton, R.id.donateMidButton, R.id.donateLargeButton};
        int[] products = {R.string.statusDonateSmall, R.string.statusDonateMedium, R.string.statusDonateLarge};
        for (int i = 0; i < 3; i++) {
            View button = coffee.findViewById(buttons[i]);
            // A donate button buys on click, with no popup in between.
            buys(coffee, products[i], button::performClick);
        }

        coffee.findViewById(R.id.coffeeInfoButton).performClick();
        PopupWindow info = popup();
        assertTrue(info.isShowing());
        // A touch down at (1, 1) inside the popup's content is enough to close it.
        info.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(info.isShowing());
    }
}
