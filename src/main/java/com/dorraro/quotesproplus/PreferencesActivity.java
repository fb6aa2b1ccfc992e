/*
 * Lets the user pick a default font size and font style and type a default author name, and saves
 * them to the "MyPrefsFile" shared preferences when apply is called. onCreate builds both
 * spinners, onItemSelected keeps the chosen values in fontSize and fontStyle, and onResume reloads
 * the saved values into the spinners and the author field. The author field is editable only when
 * billingProcessor.a returns true for the statusCombo or statusRemoveWatermark string; otherwise
 * it stays disabled.
 */
package com.dorraro.quotesproplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;
import app.status.LikedStatusStore;
import app.typeface.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

public class PreferencesActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, c_2.c_3 {

    public c_2 billingProcessor;

    /**
     * Holds the selected size from the 10 to 30 range the spinner offers; onResume overwrites it
     * with the saved value or 17.
     */
    public int fontSize = 12;

    /**
     * Shared by both adapter view callbacks and overwritten on every row they render.
     */
    public Typeface typeface;

    /**
     * Index into LikedStatusStore.getFonts(), equal to the style spinner position.
     */
    public int fontStyle = 0;

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void a(String productId, g details) {
    }

    @Override
    public void a(int errorCode, Throwable error) {
    }

    public void apply(View view) {
        SharedPreferences.Editor edit = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
        edit.putInt("fontSizeDefault", this.fontSize);
        edit.putInt("fontStyleDefault", this.fontStyle);
        // The author text is read straight from the field, even while it is disabled, so the saved
        // value is whatever the field currently shows.
        edit.putString("authorDefault", ((EditText) findViewById(R.id.set_author_editext)).getText().toString());
        edit.apply();
        Toast.makeText(this, "Preferences applied successfully", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preferences);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Preferences");
        setupFontSizeSpinner();
        setupFontStyleSpinner();
        // Runs after setupFontStyleSpinner and replaces its plain adapter with one that draws each
        // name in its own font; the listener set earlier stays on the spinner.
        setupFontStyleAdapter();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
        TextView textView;
        String text;
        int id = adapterView.getId();
        if (id == R.id.fontSizeSpinner) {
            // Items are Integers, so their text parses back to the size; position 5 gives 15 and
            // the label "1. Default Font Size 15".
            this.fontSize = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
            textView = (TextView) findViewById(R.id.defaultFontSize);
            text = "1. Default Font Size " + this.fontSize;
        } else if (id == R.id.fontStyleSpinner) {
            // The position doubles as the font index because both style adapters list fonts in
            // getFonts() order.
            this.fontStyle = position;
            textView = (TextView) findViewById(R.id.defaultFontStyle);
            text = "2. Default Font Style " + new LikedStatusStore().getFonts()[this.fontStyle].fontName.replace("_", " ");
        } else {
            return;
        }
        textView.setText(text);
    }

    public void onNoteAuthor(View view) {
        startActivity(new Intent(this, PremiumFeaturesActivity.class));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The default is 17 when nothing is saved, not the field's initial 12; the size list
        // starts at 10 in steps of 1, so the spinner position is size minus 10 and 17 selects
        // position 7.
        this.fontSize = sharedPreferences.getInt("fontSizeDefault", 17);
        ((Spinner) findViewById(R.id.fontSizeSpinner)).setSelection(this.fontSize - 10);
        // The style is restored directly as a spinner position; the author then falls back to the
        // app label when none has been saved.
        this.fontStyle = sharedPreferences.getInt("fontStyleDefault", 0);
        ((Spinner) findViewById(R.id.fontStyleSpinner)).setSelection(this.fontStyle);
        ((TextView) findViewById(R.id.set_author_editext)).setText(sharedPreferences.getString("authorDefault", getApplicationInfo().loadLabel(getPackageManager()).toString()));
        // Runs after the author text is set, so the field shows the saved name even when it ends
        // up disabled.
        updateAuthorField();
    }

    public boolean isWatermarkPurchased() {
        // A new processor is built on every call and stored in billingProcessor, replacing any
        // earlier one.
        this.billingProcessor = new c_2(this, getString(R.string.BillingProcessorLicenseKey), this);
        if (this.billingProcessor.a(getString(R.string.statusCombo)) || this.billingProcessor.a(getString(R.string.statusRemoveWatermark))) {
            return true;
        }
        return false;
    }

    public void updateAuthorField() {
        EditText editText = (EditText) findViewById(R.id.set_author_editext);
        // If neither check passes, the field is disabled and note_author's visibility is left
        // unchanged.
        if (isWatermarkPurchased()) {
            editText.setEnabled(true);
            ((TextView) findViewById(R.id.note_author)).setVisibility(View.GONE);
            return;
        }
        editText.setEnabled(false);
    }

    public void setupFontStyleSpinner() {
        Spinner spinner = (Spinner) findViewById(R.id.fontStyleSpinner);
        spinner.setOnItemSelectedListener(this);
        ArrayList<String> fontNames = new ArrayList<>();
        LikedStatusStore likedStatusStore = new LikedStatusStore();
        for (int i = 0; i < likedStatusStore.getFonts().length; i++) {
            fontNames.add(likedStatusStore.getFonts()[i].fontName.replace("_", " "));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
    }

    public void setupFontStyleAdapter() {
        ArrayList<String> fontNames = new ArrayList<>();
        LikedStatusStore likedStatusStore = new LikedStatusStore();
        for (int i = 0; i < likedStatusStore.getFonts().length; i++) {
            fontNames.add(likedStatusStore.getFonts()[i].fontName.replace("_", " "));
        }
        Spinner spinner = (Spinner) findViewById(R.id.fontStyleSpinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fontNames) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Builds the dropdown row with getView rather than getDropDownView; both use
                // simple_spinner_item here, so rows match the closed spinner.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                LikedStatusStore likedStatusStore = new LikedStatusStore();
                // Position 0 gets the normal default typeface instead of a loaded font file; every
                // other row loads its font through TypefaceCache by its path.
                if (position == 0) {
                    PreferencesActivity.this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                } else {
                    PreferencesActivity.this.typeface = TypefaceCache.get(PreferencesActivity.this, likedStatusStore.getFonts()[position].fontPath);
                }
                textView.setTypeface(PreferencesActivity.this.typeface);
                return textView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LikedStatusStore likedStatusStore = new LikedStatusStore();
                if (position == 0) {
                    PreferencesActivity.this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                } else {
                    PreferencesActivity.this.typeface = TypefaceCache.get(PreferencesActivity.this, likedStatusStore.getFonts()[position].fontPath);
                }
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTypeface(PreferencesActivity.this.typeface);
                return textView;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
    }

    public void setupFontSizeSpinner() {
        Spinner spinner = (Spinner) findViewById(R.id.fontSizeSpinner);
        spinner.setOnItemSelectedListener(this);
        ArrayList<Integer> sizes = new ArrayList<>();
        // Sizes 10 to 30 inclusive, 21 items; onResume relies on this start value when mapping a
        // size to a position.
        for (int i = 10; i <= 30; i++) {
            sizes.add(i);
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sizes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(adapter);
    }
}
