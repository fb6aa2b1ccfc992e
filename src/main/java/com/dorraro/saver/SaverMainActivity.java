package com.dorraro.saver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.statuses.MediaTabsFragment;

/**
 * The WhatsApp status saver's screen: the Images and Videos tabs. An AppCompatActivity, as the
 * tabs' selection starts its action mode through one.
 */
public class SaverMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("WhatsApp Status Saver");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MediaTabsFragment()).commit();
        }
    }
}
