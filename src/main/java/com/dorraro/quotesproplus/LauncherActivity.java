/*
 * Shows a launch layout without an action bar for half a second, then opens MainActivity and
 * finishes itself so Back does not return to it.
 */
package com.dorraro.quotesproplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class LauncherActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_launch);
        // Handler() binds to the main thread's looper here, so run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                LauncherActivity.this.openMainActivity();
                LauncherActivity.this.finish();
            }
        }, 500);
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
