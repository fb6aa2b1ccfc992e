/*
 * Opens status screens the way the app does: by tapping a main-grid card, the fab or a search. It
 * then checks the cards held by StatusDetailViewActivity's static recyclerView. Settings are
 * seeded and read through the MyPrefsFile preferences, and the liked list through LikedStatusStore
 * under statusArray. A test can therefore set state before AppStart.launch and verify what a click
 * stored. Expected texts come straight from the category JSON assets. Work posted to the main
 * looper runs only in idle, which follows every click whose effect is read.
 */
package com.dorraro.quotesproplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.status.CardViewHolder;
import app.status.FontItem;
import app.status.LikedStatusStore;
import app.status.StatusViewHolder;
import c.c.a.a.a.c_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Status cards, their buttons and touch, the liked list, search results, picked background, hint. */
@RunWith(RobolectricTestRunner.class)
public class StatusCardsTest {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Same file name and mode as the app's settings, so values put here are the ones the
        // screens read.
        return app().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    @After
    public void release() {
        // owned is static and shared across tests; a product marked here must not remove the
        // watermark in a later test.
        c_2.owned.clear();
    }

    static void idle() {
        // Advances the main looper by 100 ms, so work the app posts after a click has run before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The status screen, from the intent the app just started from a. */
    static StatusDetailViewActivity show(Activity a) {
        // Consumes the intent the app queued last, so it must follow the action that started the
        // screen; idle then lets the list lay out its cards.
        Intent i = shadowOf(a).getNextStartedActivity();
        StatusDetailViewActivity s = Robolectric.buildActivity(StatusDetailViewActivity.class, i).setup().get();
        idle();
        return s;
    }

    /** A tap on category index's card in the main grid. */
    static StatusDetailViewActivity category(MainActivity main, int index) {
        RecyclerView grid = main.findViewById(R.id.card_view_recycler_list);
        // Idling first lets the grid bind its holders; findViewHolderForAdapterPosition returns
        // null for positions not laid out.
        idle();
        ((CardViewHolder) grid.findViewHolderForAdapterPosition(index)).imageView.performClick();
        return show(main);
    }

    /** A card of the status screen opened last. */
    static StatusViewHolder card(int position) {
        // recyclerView is static, so this reads whichever status screen was set up last. Holders
        // can be rebound after a refresh, which is why tests fetch the card again after idle
        // instead of keeping an old holder.
        return (StatusViewHolder) StatusDetailViewActivity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static int background(StatusViewHolder h) {
        // Compares by the drawable resource id that Robolectric records when a drawable is created
        // from a resource.
        return shadowOf(h.backgroundImage.getDrawable()).getCreatedFromResId();
    }

    static int heart(StatusViewHolder h) {
        return shadowOf(h.getFavoriteButton().getDrawable()).getCreatedFromResId();
    }

    static String status(String asset, int i) throws Exception {
        return statuses(asset).getJSONObject(i).getString("status");
    }

    static JSONArray statuses(String asset) throws Exception {
        byte[] b = new byte[200000];
        // n is the count of bytes read, so only those bytes are decoded as UTF-8; the asset must
        // fit in the 200000-byte buffer.
        int n = app().getAssets().open(asset).read(b);
        return new JSONArray(new String(b, 0, n, "UTF-8"));
    }

    static ArrayList<String> liked() {
        return new LikedStatusStore().loadList("statusArray", app());
    }

    static Typeface font(int i) {
        // Index i into getFonts matches the fontStyleDefault setting, e.g. a saved 2 selects
        // font(2).
        return ResourcesCompat.getFont(app(), new LikedStatusStore().getFonts()[i].fontResId);
    }

    @Test
    public void cardsInSavedSizeAndFontWithWatermarkUnlessBought() throws Exception {
        // commit writes synchronously, so both values are stored before the app launches and reads
        // them.
        prefs().edit().putInt("fontSizeDefault", 22).putInt("fontStyleDefault", 2).commit();
        MainActivity main = AppStart.launch();
        // Grid position 0 is the Advice category, whose cards come from Advice.json in asset
        // order.
        StatusDetailViewActivity s = category(main, 0);
        assertEquals("Advice", s.getSupportActionBar().getTitle());
        assertEquals(statuses("Advice.json").length(), s.adapter.getItemCount());
        StatusViewHolder h = card(1);
        assertEquals(status("Advice.json", 1), h.statusText.getText().toString());
        assertEquals(22f, h.statusText.getTextSize(), 0.01);
        assertSame(font(2), h.statusText.getTypeface());
        // With no watermark product owned, the author line shows the default text.
        assertEquals(View.VISIBLE, h.authorLayout.getVisibility());
        assertEquals("Status and Quotes", h.authorNameText.getText().toString());

        // Either the watermark product alone or the combo hides the author line; owned is cleared
        // each round so only one product counts.
        for (int product : new int[] {R.string.statusRemoveWatermark, R.string.statusCombo}) {
            c_2.owned.clear();
            c_2.markOwned(app().getString(product));
            // A fresh screen is opened so its cards are bound with the new ownership.
            category(main, 0);
            assertEquals(View.GONE, card(0).authorLayout.getVisibility());
        }
        // owned still holds the combo here, yet a saved authorDefault brings the author line back
        // with that name.
        prefs().edit().putString("authorDefault", "Ann").commit();
        category(main, 0);
        h = card(0);
        assertEquals(View.VISIBLE, h.authorLayout.getVisibility());
        assertEquals("Ann", h.authorNameText.getText().toString());
    }

    @Test
    public void eachCardButtonDoesItsJob() throws Exception {
        // With the write permission granted, save writes at once instead of first requesting
        // permission, as it does in the last test.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pictures inside external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        StatusDetailViewActivity s = category(AppStart.launch(), 0);
        StatusViewHolder h = card(0);
        String text = status("Advice.json", 0);

        h.copyButton.performClick();
        assertEquals(text, s.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        h.shareButton.performClick();
        // Share starts a chooser; the send intent it wraps carries the card as an image through a
        // content Uri.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Liking stores the text and turns the heart red; a second click removes it again. The
        // card stays, since this is a category screen, not the liked list.
        h.getFavoriteButton().performClick();
        idle();
        assertEquals(Arrays.asList(text), liked());
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(card(0)));
        card(0).getFavoriteButton().performClick();
        idle();
        assertEquals(Arrays.asList(), liked());
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heart(card(0)));
        assertEquals(s.adapter.getItemCount(), statuses("Advice.json").length());

        // The like refresh may rebind the holder, so it is fetched again before more clicks.
        h = card(0);
        h.saveButton.performClick();
        // The toast reads "Saved to " followed by the file path, so cutting that prefix gives the
        // saved file.
        File saved = new File(ShadowToast.getTextOfLatestToast().toString().substring("Saved to ".length()));
        assertTrue(saved.length() > 0);
        // The image lands in Pictures/StatusAndQuotes under the public directory set at the top of
        // the test.
        assertTrue(saved.getParent().endsWith("Pictures/StatusAndQuotes"));

        h.whatsAppButton.performClick();
        assertEquals("com.whatsapp", shadowOf(s).getNextStartedActivity().getPackage());

        FontItem[] fonts = new LikedStatusStore().getFonts();
        // Each click steps to the next font, so the loop ends on the last one, and one more click
        // gives Typeface.DEFAULT. For example, with 4 fonts, clicks 1 to 3 show fonts 1 to 3 and
        // click 4 shows DEFAULT.
        for (int i = 1; i < fonts.length; i++) {
            h.getFontButton().performClick();
            assertSame(font(i), h.statusText.getTypeface());
        }
        h.getFontButton().performClick();
        assertSame(Typeface.DEFAULT, h.statusText.getTypeface());

        // black_square is the first background and bokhe_love the second, so next and previous
        // step between them.
        h.nextButton.performClick();
        idle();
        assertEquals(R.drawable.bokhe_love, background(card(0)));
        card(0).previousButton.performClick();
        idle();
        assertEquals(R.drawable.black_square, background(card(0)));
    }

    /**
     * Builds a one- or two-finger event with both fingers at y 0. Pointer 0 sits at x, and when
     * gap is positive pointer 1, with id 1, sits at x + gap; e.g. x 10 with gap 100 puts fingers
     * at 10 and 110.
     */
    static MotionEvent touch(int action, float x, float gap) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[1].id = 1;
        c[0].x = x;
        c[1].x = x + gap;
        return MotionEvent.obtain(0, 0, action, gap > 0 ? 2 : 1, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void tap(StatusViewHolder h, float x) {
        // A down and an up at one point, with no move between, count as a tap; idle lets the
        // background change run.
        h.statusText.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 0));
        h.statusText.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, 0));
        idle();
    }

    @Test
    public void tapStepsBackgroundAndPinchSizesAndSavesText() {
        StatusDetailViewActivity s = category(AppStart.launch(), 0);
        StatusViewHolder h = card(0);
        int width = h.statusText.getWidth();
        // A tap at a quarter of the width steps to the next background; one at three quarters
        // steps back to the previous.
        tap(h, width / 4f);
        assertEquals(R.drawable.bokhe_love, background(card(0)));
        tap(card(0), width * 3 / 4f);
        assertEquals(R.drawable.black_square, background(card(0)));

        h = card(0);
        // The second finger joins 100 px from the first, then the spread grows to 300 px; the
        // resulting size 15 is both shown and saved as fontSizeDefault.
        h.statusText.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 0));
        // The pointer index is packed into the action's upper bits, here index 1 for the second
        // finger.
        h.statusText.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100));
        h.statusText.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 300));
        assertEquals(15f, h.statusText.getTextSize(), 0.01);
        assertEquals(15, prefs().getInt("fontSizeDefault", 0));
        // the pinch's fingers lifting are no tap
        h.statusText.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 300));
        h.statusText.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 0));
        idle();
        // The background is unchanged, so lifting the pinch's fingers stepped nothing.
        assertEquals(R.drawable.black_square, background(card(0)));
    }

    @Test
    public void likedListShowsLikedAndUnlikingRemovesTheCard() throws Exception {
        MainActivity main = AppStart.launch();
        StatusDetailViewActivity s = category(main, 0);
        // Likes the first two Advice cards; the fab then opens the liked list from the main
        // screen.
        card(0).getFavoriteButton().performClick();
        idle();
        card(1).getFavoriteButton().performClick();
        idle();
        main.findViewById(R.id.fab).performClick();
        s = show(main);
        assertEquals(2, s.adapter.getItemCount());
        // Unliking on the liked list drops the card at once. The second liked status moves to
        // position 0 and is the only one left stored.
        card(0).getFavoriteButton().performClick();
        idle();
        assertEquals(1, s.adapter.getItemCount());
        assertEquals(status("Advice.json", 1), card(0).statusText.getText().toString());
        assertEquals(Arrays.asList(status("Advice.json", 1)), liked());
    }

    @Test
    public void searchListsMatchesOfEveryCategoryIgnoringCase() throws Exception {
        // Takes the first word of the first Advice status in lower case. The expected list gathers
        // every status from every asset that contains it, ignoring case, in asset then index
        // order.
        String word = status("Advice.json", 0).split(" ")[0].toLowerCase();
        ArrayList<String> expected = new ArrayList<>();
        for (String asset : new LikedStatusStore().assetFiles) {
            for (int i = 0; i < statuses(asset).length(); i++) {
                String st = status(asset, i);
                if (st.toLowerCase().contains(word)) expected.add(st);
            }
        }
        // Only the first match is stored as liked, so its card should show a red heart.
        new LikedStatusStore().saveList(new ArrayList<>(Arrays.asList(expected.get(0))), "statusArray", app());
        MainActivity main = AppStart.launch();
        // The query is submitted in upper case, so matching must ignore case.
        main.searchView.setQuery(word.toUpperCase(), true);
        StatusDetailViewActivity s = show(main);
        // The count equals the expected list and the first card is its first match.
        assertEquals(expected.size(), s.adapter.getItemCount());
        assertEquals(expected.get(0), card(0).statusText.getText().toString());
        assertEquals(R.drawable.ic_favorite_red_24dp, heart(card(0)));
        // Search cards show the author line, since no watermark product is owned.
        assertEquals(View.VISIBLE, card(0).authorLayout.getVisibility());

        // A word found in no status still opens the screen, but with no cards.
        main.searchView.setQuery("qqzzxx", true);
        assertEquals(0, show(main).adapter.getItemCount());
    }

    @Test
    public void pickedPictureShowsOnBlackSquareCardsOnly() {
        StatusDetailViewActivity s = category(AppStart.launch(), 0);
        // select_image starts a picker for a result; receiveResult below hands back the picked Uri
        // as if the user chose it.
        assertTrue(shadowOf(s).clickMenuItem(R.id.select_image));
        Intent chooser = shadowOf(s).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The resolver is given bytes for that Uri so the app can open the picked picture.
        shadowOf(s.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(s).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals("0", prefs().getString("image", null));
        // The picture replaces the first card's black_square, but stepping to the next background
        // shows bokhe_love, so only black_square cards take the picture.
        assertNotEquals(R.drawable.black_square, background(card(0)));
        card(0).nextButton.performClick();
        idle();
        assertEquals(R.drawable.bokhe_love, background(card(0)));
    }

    @Test
    public void hintBannerCloseIsRemembered() {
        MainActivity main = AppStart.launch();
        StatusDetailViewActivity s = category(main, 0);
        // Closing the banner on one screen keeps it hidden on a later screen of another category,
        // so the choice is stored rather than held per screen.
        assertEquals(View.VISIBLE, s.findViewById(R.id.popUpWindow).getVisibility());
        s.findViewById(R.id.popUpClose).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.popUpWindow).getVisibility());
        assertEquals(View.GONE, category(main, 1).findViewById(R.id.popUpWindow).getVisibility());
    }

    @Test
    public void backgroundsWrapAroundAndSavingWaitsForPermission() {
        StatusDetailViewActivity s = category(AppStart.launch(), 0);
        // Previous from the first background, black_square, wraps to walking_friends, and next
        // wraps back.
        card(0).previousButton.performClick();
        idle();
        assertEquals(R.drawable.walking_friends, background(card(0)));
        card(0).nextButton.performClick();
        idle();
        assertEquals(R.drawable.black_square, background(card(0)));

        // Without the write permission, save makes a new permission request and shows no toast;
        // the request object differing from the one at start proves a request was made.
        ShadowActivity.PermissionsRequest atStart = shadowOf(s).getLastRequestedPermission();
        card(0).saveButton.performClick();
        assertNotSame(atStart, shadowOf(s).getLastRequestedPermission());
        assertNull(ShadowToast.getLatestToast());
    }
}
