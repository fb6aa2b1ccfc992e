/*
 * Opens Preferences from the drawer the way the app does, then checks the size and font spinners,
 * each font name drawn in its own typeface, and what Apply writes to MyPrefsFile. It also checks
 * how the author field changes once a product id is passed to c_2.markOwned.
 */
package com.dorraro.quotesproplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.status.FontItem;
import app.status.LikedStatusStore;
import c.c.a.a.a.c_2;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    // Preferences from the drawer, as the app opens it
    static PreferencesActivity open(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The intent comes from the real drawer handler, so PreferencesActivity is built from the
        // same intent the app would send.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_Preferences));
        Intent intent = shadowOf(main).getNextStartedActivity();
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        idle();
        return prefs;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(PreferencesActivity prefs, int id) {
        return ((TextView) prefs.findViewById(id)).getText().toString();
    }

    static void clickApply(PreferencesActivity prefs) {
        // Apply is taken to be the last child of the layout's root, so a view added after it in
        // the layout would make this click land elsewhere.
        ViewGroup root = (ViewGroup) ((ViewGroup) prefs.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
    }

    @Test
    public void preferencesShowSizesAndFontsAndApplySaves() {
        PreferencesActivity prefs = open(AppStart.launch());
        Spinner sizes = prefs.findViewById(R.id.fontSizeSpinner);
        Spinner fonts = prefs.findViewById(R.id.fontStyleSpinner);
        // 21 sizes run from 10 to 30, so position p means size 10 + p; the selection of 5 below
        // therefore shows and saves 15.
        assertEquals("21: 10-30", sizes.getCount() + ": " + sizes.getItemAtPosition(0) + "-" + sizes.getItemAtPosition(20));
        FontItem[] items = new LikedStatusStore().getFonts();
        SpinnerAdapter adapter = fonts.getAdapter();
        assertEquals(items.length, adapter.getCount());
        // Item 0 is skipped. For the others, the label is the font name with underscores turned to
        // spaces, and the typeface family is the font path, in both the closed view and the
        // drop-down view.
        for (int i = 1; i < items.length; i++) {
            // Each name drawn in its own font, shown and in the drop-down
            for (View v : new View[] {adapter.getView(i, null, fonts), adapter.getDropDownView(i, null, fonts)}) {
                ShadowTypeface face = Shadow.extract(((TextView) v).getTypeface());
                assertEquals(items[i].fontName.replace("_", " ") + " " + items[i].fontPath,
                        ((TextView) v).getText() + " " + face.getFontDescription().getFamilyName());
            }
        }

        sizes.setSelection(5);
        // Position 2 shows items[2]'s name but is saved as the index 2, not as the name.
        fonts.setSelection(2);
        idle();
        assertEquals("1. Default Font Size 15", text(prefs, R.id.defaultFontSize));
        assertEquals("2. Default Font Style " + items[2].fontName.replace("_", " "), text(prefs, R.id.defaultFontStyle));
        clickApply(prefs);
        SharedPreferences saved = prefs.getSharedPreferences("MyPrefsFile", 0);
        assertEquals(15, saved.getInt("fontSizeDefault", 0));
        assertEquals(2, saved.getInt("fontStyleDefault", 0));
        // Even without a product, Apply saves the author, as the app name.
        assertEquals(prefs.getString(R.string.app_name), saved.getString("authorDefault", null));

        // Unpaid: the author is locked and the note leads to Premium Features
        assertFalse(prefs.findViewById(R.id.set_author_editext).isEnabled());
        prefs.findViewById(R.id.note_author).performClick();
        assertEquals(PremiumFeaturesActivity.class.getName(),
                shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void authorEditableWhenWatermarkOrComboOwned() {
        MainActivity main = AppStart.launch();
        String author = main.getString(R.string.app_name);
        // Order matters: each pass saves "Author " plus the product id, which the next pass must
        // find prefilled. So the first pass expects the app name and the second expects the author
        // saved under the watermark id.
        for (int product : new int[] {R.string.statusRemoveWatermark, R.string.statusCombo}) {
            c_2.markOwned(main.getString(product));
            try {
                PreferencesActivity prefs = open(main);
                EditText field = prefs.findViewById(R.id.set_author_editext);
                assertTrue(field.isEnabled());
                assertEquals(View.GONE, prefs.findViewById(R.id.note_author).getVisibility());
                assertEquals(author, field.getText().toString());
                author = "Author " + product;
                field.setText(author);
                clickApply(prefs);
                assertEquals(author, prefs.getSharedPreferences("MyPrefsFile", 0).getString("authorDefault", null));
            } finally {
                // Runs even when an assertion fails, so c_2.owned is emptied before the next
                // product or test.
                c_2.owned.clear();
            }
        }
    }
}
