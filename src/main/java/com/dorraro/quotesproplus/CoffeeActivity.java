/*
 * Shows a support screen where three buttons each pass a different string resource to
 * billingProcessor.a, and a thank-you toast appears when the processor calls back through
 * a(String, g). The processor is built in onCreate with this activity as both host and listener.
 * It gets first look at every activity result and has e() called on it in onDestroy. A separate
 * button opens a centered popup that closes on any touch.
 */
package com.dorraro.quotesproplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;

public class CoffeeActivity extends AppCompatActivity implements c_2.c_3 {

    public c_2 billingProcessor;

    public String thankYouMessage = "Thank you for your support.";

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void a(String productId, g details) {
        Toast.makeText(this, this.thankYouMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(int errorCode, Throwable error) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The processor sees the result first; only when it returns false does the default
        // handling run, so results it claims never reach super.
        if (!this.billingProcessor.a(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_coffee);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Support Us !");
        // Created after setContentView; the click handlers and onActivityResult dereference this
        // field, so they rely on onCreate having run.
        this.billingProcessor = new c_2(this, getString(R.string.BillingProcessorLicenseKey), this);
    }

    @Override
    public void onDestroy() {
        c_2 processor = this.billingProcessor;
        if (processor != null) {
            processor.e();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    public void clickLarge(View view) {
        this.billingProcessor.a(this, getString(R.string.statusDonateLarge));
    }

    public void clickMid(View view) {
        this.billingProcessor.a(this, getString(R.string.statusDonateMedium));
    }

    public void clickSmall(View view) {
        this.billingProcessor.a(this, getString(R.string.statusDonateSmall));
    }

    public void showPopupWindow(View view) {
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_window, null);
        // The true argument makes the popup focusable; it is sized to its content and centered
        // over the tapped view's window with no offset.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });
    }
}
