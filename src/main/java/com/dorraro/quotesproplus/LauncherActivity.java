package com.dorraro.quotesproplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import b.b.k.n;

public class LauncherActivity extends n {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        o().e();
        setContentView(R.layout.activity_launch);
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
