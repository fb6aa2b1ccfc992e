/*
 * Offers three paid upgrades (ad removal, watermark removal and a combo) and passes the user's
 * choice to billingProcessor. An offer button inflates its layout into a full-screen, focusable
 * PopupWindow kept in popupWindow. That popup's buttons then either just dismiss it, or dismiss it
 * and pass the activity plus the matching product string from resources to billingProcessor.a.
 * restorePurchase calls the one-argument a for all three product strings, then reports
 * connectivity in a toast. billingProcessor is built in onCreate with this activity as its c_3
 * listener, so its callbacks arrive in the four overrides at the end.
 */
package com.dorraro.quotesproplus;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;

public class PremiumFeaturesActivity extends AppCompatActivity implements c_2.c_3{


	/**
	 * Holds only the most recently opened offer popup, since each offer method replaces it. The
	 * dismissing methods need a popup to have been opened first, because this field starts out
	 * null.
	 */
	public PopupWindow popupWindow;
	public ProgressDialog progressDialog;
	public String thankYouMessage = "Thank you for your support.";
	public c_2 billingProcessor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premium_features_activity);

		getSupportActionBar().show();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Premium Features");

		initProgressDialog();
		billingProcessor = new c_2(this, getString(R.string.BillingProcessorLicenseKey), this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Opens the ad-removal offer; removWatermark and comboOffer differ only in the layout they
	 * inflate. The true flag makes the popup focusable, and it is centred in the window with zero
	 * offsets whichever view was tapped.
	 */
	public void removAds(View view)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.remove_ads_popup, null);

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.PopAnimation);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	public void removWatermark(View view)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.remove_wtermark_popup, null);

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.PopAnimation);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	public void comboOffer(View view)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.remove_combo_popup, null);

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.PopAnimation);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	public void keepAdsOn(View view)
	{
		popupWindow.dismiss();
	}

	/**
	 * The popup is dismissed before a is called, and the watermark and combo buttons below follow
	 * the same order with their own product strings.
	 */
	public void premiumUpgradeAds(View view)
	{
		popupWindow.dismiss();

		billingProcessor.a(this,getString(R.string.statusRemoveAds));
	}

	public void premiumUpgradeWatermark(View view)
	{
		popupWindow.dismiss();

		billingProcessor.a(this,getString(R.string.statusRemoveWatermark));
	}

	public void premiumUpgradeCombo(View view)
	{
		popupWindow.dismiss();

		billingProcessor.a(this,getString(R.string.statusCombo));
	}

	/**
	 * The toast depends only on whether the mobile or wifi network reports CONNECTED, not on
	 * anything the three a calls return. For example, wifi connected on a device with no mobile
	 * radio gives "Purchase History Restored."
	 */
	public void restorePurchase(View view)
	{
		billingProcessor.a(getString(R.string.statusRemoveAds));
		billingProcessor.a(getString(R.string.statusRemoveWatermark));
		billingProcessor.a(getString(R.string.statusCombo));

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo networkInfo2 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		String message = "";

		// a device may lack a mobile or wifi radio, in which case its info is null
		if ((networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED)
				|| (networkInfo2 != null && networkInfo2.getState() == NetworkInfo.State.CONNECTED)) {
			message = "Purchase History Restored.";
		}
		else
			message = "Internet Connection Unavailable.";

		Toast.makeText(this, message, Toast.LENGTH_LONG).show();

	}


	/**
	 * Builds a spinner dialog with a fixed message that back presses and outside taps cannot
	 * cancel.
	 */
	public void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Fetching Data..");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	public void f() {

	}

	@Override
	public void e() {

	}

	/**
	 * The overload taking a product id and a g shows thankYouMessage as a long toast; f, e and the
	 * int/Throwable overload leave their callbacks empty.
	 */
	@Override
	public void a(String productId, g details)
	{
		Toast.makeText(this, thankYouMessage, Toast.LENGTH_LONG).show();

	}

	@Override
	public void a(int i, Throwable throwable) {

	}
}
