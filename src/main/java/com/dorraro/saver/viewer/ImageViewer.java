/*
 * Decodes the image file whose path arrives in the launching intent's "pos" extra and sets the
 * bitmap on the layout's image view; there are no other controls.
 */
package com.dorraro.saver.viewer;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorraro.quotesproplus.R;

/**
 * Shows the status image at the path in extra "pos".
 */
public class ImageViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageView image = findViewById(R.id.image_viewer);
        // decodeFile returns null for a file it cannot read, which leaves the view blank.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("pos")));
    }
}
