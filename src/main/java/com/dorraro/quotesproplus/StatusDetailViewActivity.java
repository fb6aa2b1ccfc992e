/*
 * Shows a single-column list of status texts and picks its source from the "index" extra: -1 for
 * the saved liked statuses, -2 for a case-insensitive search across every asset file, and any
 * other value for one asset file. Each text becomes a StatusItem carrying a heart icon, a
 * watermark flag derived from two billingProcessor.a checks, and the author name read from
 * "MyPrefsFile". statusList must be filled before setupRecyclerView hands it to the adapter. A
 * menu entry opens an image chooser, whose result is stored as Base64 in the default preferences
 * before the list is redrawn. A popup view stays hidden once closed, because that state is saved
 * in "MyPrefsFile".
 */
package com.dorraro.quotesproplus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;

import app.status.StatusCallback;
import app.status.LikedStatusStore;
import app.status.StatusItem;
import app.status.StatusAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StatusDetailViewActivity extends AppCompatActivity implements StatusCallback, c_2.c_3  {
	public List<StatusItem> statusList = null;
	/**
	 * Static, like currentIndex and appContext, so each new onCreate overwrites the one value
	 * shared by all instances.
	 */
	public static RecyclerView recyclerView = null;
	// declare the adapter class for handling UI items
	public StatusAdapter adapter;

	/**
	 * Set from the "index" extra in onCreate, where -1 and -2 are special values and any other
	 * value indexes assetFiles.
	 */
	public static int currentIndex;

	// callback handed to the adapter
	public StatusCallback callback;

	public static Context appContext;

	public String thankYouMessage = "Thank you for your support.";

	/**
	 * Preset by the constructor, then replaced in onCreate by the saved "authorDefault" value, or
	 * by the app label when none is saved.
	 */
	public String authorName;

	public int adCount = 5;

	public c_2 billingProcessor;



	/**
	 * Handles the chooser started by openImagePicker with request code 1; a cancelled result or a
	 * null intent is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

				// Convert Bitmap to ByteArray
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// Quality 100 is the highest JPEG setting, and the Base64.DEFAULT encoding below
				// inserts line breaks, which the stored string keeps.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
				byte[] imageBytes = byteArrayOutputStream.toByteArray();

				// Convert ByteArray to Base64 string
				String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);

				// Store the Base64 string in SharedPreferences
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				editor.putString("image_data", base64Image);
				editor.apply();


				SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
				SharedPreferences.Editor editor2 = sharedPreferences.edit();

				// This writes to MyPrefsFile, a different preference file from the default one
				// that now holds the Base64 picture.
				editor2.putString("image", "0");

				editor2.apply();

				// Redraws every row once both preference writes have been queued.
				adapter.notifyDataSetChanged();



			} catch (Exception e) {
				// Any failure while decoding, compressing or saving is only printed, and the steps
				// after it are skipped.
				e.printStackTrace();
			}
		}
	}

	/**
	 * From API 23 on, asks for write-storage access only when it is missing. If the system says a
	 * rationale should be shown, only a toast appears and no request is made this time. Below 23
	 * nothing happens, because the permission is granted at install.
	 */
	public void requestStoragePermission(){

		if(Build.VERSION.SDK_INT>=23)
		{

			boolean result1 = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if(!result1)
			{

				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					Toast.makeText(this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Request code 1 equals the chooser's code, but permission results arrive in
					// onRequestPermissionsResult and chooser results in onActivityResult, so the
					// two do not collide.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}

			}
		}



	}


	/**
	 * Only logs the outcome; an empty grantResults array, as when the request is interrupted, is
	 * logged as denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode==1){

			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				Log.e("value","Permission Granted, Now you can use local drive .");
			}
			else {
				Log.e("value","Permission Denied, You cannot use local drive .");
			}



		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_status_detail_view);

		// Later set to true when neither the combo check nor the watermark check on
		// billingProcessor returns true, and false when either does. Every StatusItem in the list
		// gets the same value.
		Boolean isRemoveWatermarkPaid = false;

		SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		authorName = sharedPreferences.getString("authorDefault" , getApplicationInfo().loadLabel(getPackageManager()).toString());
		Log.e("watermarkString", " " + authorName);

		billingProcessor = new c_2(this, getString(R.string.BillingProcessorLicenseKey), this);
		
		// The title and index both come from the extras of the intent that started this activity.
		Bundle bundle=getIntent().getExtras();

		String title = bundle.getString("statusTitle");
		 currentIndex = bundle.getInt("index");

		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(title);

		// An index of -1 selects the liked-status list, -2 the search results; any other value
		// indexes assetFiles.
		if (currentIndex == -1) {
			// statusList is null on a fresh instance, so this branch fills it, and every liked
			// text gets the filled red heart.
			if (statusList == null) {
				statusList = new ArrayList<StatusItem>();
				LikedStatusStore likedStatusStore = new LikedStatusStore();
				ArrayList<String> likedStatusList = likedStatusStore.loadList("statusArray",
						this);

				if (billingProcessor.a(MainActivity.appContext.getString(R.string.statusCombo)) || billingProcessor.a(MainActivity.appContext.getString(R.string.statusRemoveWatermark))) {
					isRemoveWatermarkPaid = false;
				} else {
					isRemoveWatermarkPaid = true;
				}

				// Each item is built inside its own try, so a failure on one liked text skips only
				// that text.
				for (int i = 0; i < likedStatusList.size(); i++) {
					try {


					LinearLayout mNativeAdLayout = (LinearLayout) this.findViewById(R.id.nativeAdLinearLayout);
					FrameLayout mNativeAdPlaceholder = (FrameLayout) findViewById(R.id.nativeAdPlaceholder);

					this.statusList.add(new StatusItem(
							likedStatusList.get(i),  //BODY
							R.drawable.black_square,    // tile image
							R.drawable.ic_favorite_red_24dp,
							R.id.card_constraint_layout,
							isRemoveWatermarkPaid,authorName
					));


					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			}
		}

		else if (currentIndex == -2) {
			// The statuses of every category that contain the query (the title after "Search : "),
			// ignoring case; none found leaves the list empty.
			statusList = new ArrayList<StatusItem>();
			LikedStatusStore likedStatusStore = new LikedStatusStore();
			// For example, the title "Search : Love" yields the query "love", which then matches
			// bodies containing "LOVE" or "Love".
			String query = title.substring("Search : ".length()).toLowerCase();
			ArrayList<String> likedStatusList = likedStatusStore.loadList("statusArray", this);
			// The same watermark rule as in the other branches, written as one negation.
			isRemoveWatermarkPaid = !(billingProcessor.a(getString(R.string.statusCombo)) || billingProcessor.a(getString(R.string.statusRemoveWatermark)));
			for (String assetFile : likedStatusStore.assetFiles) {
				try {
					// Each file is read whole in a single read into a buffer sized by available(),
					// then parsed as a JSON array of objects with a "status" string.
					InputStream is = getAssets().open(assetFile);
					byte[] buffer = new byte[is.available()];
					is.read(buffer);
					is.close();
					JSONArray loadedArray = new JSONArray(new String(buffer, "UTF-8"));
					// processStatusArray runs on each array before its bodies are read, as in the
					// single-file branch.
					LikedStatusStore.processStatusArray(loadedArray);
					for (int i = 0; i < loadedArray.length(); i++) {
						String body = loadedArray.getJSONObject(i).getString("status");
						if (body.toLowerCase().contains(query)) {
							// A null liked list makes every match unliked, with the outlined
							// heart.
							boolean liked = likedStatusList != null && likedStatusList.contains(body);
							statusList.add(new StatusItem(body, R.drawable.black_square,
									liked ? R.drawable.ic_favorite_red_24dp : R.drawable.ic_favorite_border_black_24dp,
									R.id.card_constraint_layout, isRemoveWatermarkPaid, authorName));
						}
					}
				} catch (IOException | JSONException e) {
					// A file that cannot be opened or parsed is skipped, and the search goes on
					// with the next file.
					e.printStackTrace();
				}
			}
		}

		else {
			if (statusList == null) {
				statusList = new ArrayList<StatusItem>();
				LikedStatusStore likedStatusStore = new LikedStatusStore();

				JSONArray jObject = null;

				try {
					String trimmedFilename = likedStatusStore.assetFiles[currentIndex].substring(0, likedStatusStore.assetFiles[currentIndex].lastIndexOf("."));

					// Reads the chosen asset into memory in one read, then parses it as a JSON
					// array below.
					InputStream is = getAssets().open(likedStatusStore.assetFiles[currentIndex]);
					int size = is.available();
					byte[] buffer = new byte[size];
					is.read(buffer);
					is.close();
					try {
						JSONArray loadedArray = new JSONArray(new String(buffer, "UTF-8"));

						Log.w("jObject", "jObject" + loadedArray);

						LikedStatusStore.processStatusArray(loadedArray);

						jObject = loadedArray;

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} catch (IOException ex) {

					ex.printStackTrace();

				}

				// The same watermark rule as in the liked branch: true only when neither purchase
				// check returns true.
				if (billingProcessor.a(MainActivity.appContext.getString(R.string.statusCombo)) || billingProcessor.a(MainActivity.appContext.getString(R.string.statusRemoveWatermark))) {
					isRemoveWatermarkPaid = false;
				} else {
					isRemoveWatermarkPaid = true;
				}

				for (int i = 0; i < jObject.length(); i++) {
					try {
						String body = jObject.getJSONObject(i).getString("status");


						// The liked list is loaded again for every status in the loop, so each
						// body is checked against the list as stored at that moment.
						ArrayList<String> likedStatusList = likedStatusStore.loadList("statusArray",
								this);

						// Liked bodies get the red heart and all others the outlined heart; with
						// no stored list, every body is unliked.
						if (likedStatusList != null) {


							if (likedStatusList.contains(body)) {
								// Now its in the list that means Liked State
								statusList.add(new StatusItem(
										body,  //BODY
										R.drawable.black_square,    // tile image
										R.drawable.ic_favorite_red_24dp,
										R.id.card_constraint_layout,
										isRemoveWatermarkPaid,authorName));

							} else {
								// Unliked State
								statusList.add(new StatusItem(
										body,  //BODY
										R.drawable.black_square,    // tile image
										R.drawable.ic_favorite_border_black_24dp,
										R.id.card_constraint_layout,
										isRemoveWatermarkPaid,authorName));

							}
						}
						else
						{
							statusList.add(new StatusItem(
									body,  //BODY
									R.drawable.black_square,    // tile image
									R.drawable.ic_favorite_border_black_24dp,
									R.id.card_constraint_layout,
									isRemoveWatermarkPaid,authorName));
						}


					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}





		// Must come after the list is built, because the adapter takes statusList as it stands
		// now.
		setupRecyclerView();

		requestStoragePermission();

		Log.w("NUMBER_OF_ADS", " " + adCount);

		// appContext points to this activity only from here on, after the list and the permission
		// request are set up.
		appContext = this;

		updatePopUpVisibility();





	}

	public StatusDetailViewActivity() {
		authorName = "@string/app_name";
	}

	/**
	 * Shows the thank-you toast for the product-id overload; the int/Throwable overload, f and e
	 * do nothing.
	 */
	@Override
	public void a(String productId, g details)
	{
		Toast.makeText(this, thankYouMessage, Toast.LENGTH_LONG).show();

	}

	@Override
	public void a(int i, Throwable throwable) {

	}

	@Override
	public void f() {

	}

	@Override
	public void e() {

	}



	/**
	 * Inflates the menu whose select_image entry leads to openImagePicker.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.status_image_option, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.select_image:
				openImagePicker();
				return true;

			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Offers a chooser with GET_CONTENT as the main choice and a media-store PICK as an extra
	 * initial option, both limited to images. The result arrives in onActivityResult under request
	 * code 1.
	 */
	public void openImagePicker() {
		// Create an intent for getting the image from the gallery
		Intent getImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
		getImageIntent.setType("image/*");


		// Create an intent for selecting an image from the gallery
		Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickImageIntent.setType("image/*");


		// Create a chooser intent to show both options
		Intent chooserIntent = Intent.createChooser(getImageIntent, "Select Image");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickImageIntent});

		// Start the chooser intent
		startActivityForResult(chooserIntent, 1);
	}


	// Function to setup and populate the RecyclerView
	public void setupRecyclerView() {
		// enable the recycler view with a single-column grid
		recyclerView = (RecyclerView) findViewById(R.id.card_details_view_recycler_list);
		// A grid with a single span lays the items out as one vertical column.
		int spanCount = 1;
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
		recyclerView.setLayoutManager(gridLayoutManager);

		// The adapter keeps this statusList reference together with callback.
		adapter = new StatusAdapter(statusList, callback);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Hides the popup view and saves "popUpClose" as true, so updatePopUpVisibility keeps it
	 * hidden on later screens.
	 */
	public void onPopUpclose(View v)
	{
		RelativeLayout popUpWindow = findViewById(R.id.popUpWindow);
		popUpWindow.setVisibility(View.GONE);

		SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("popUpClose", true);
		editor.apply();
	}

	public void updatePopUpVisibility() {
		// Retrieve the saved boolean from SharedPreferences
		SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// The value read is the saved closed flag, so true hides the view. A missing key reads as
		// false, so the popup shows until the user closes it.
		boolean shouldShowPopUp = sharedPreferences.getBoolean("popUpClose", false);

		// Get a reference to your RelativeLayout
		RelativeLayout popUpWindow = findViewById(R.id.popUpWindow);

		// Update the visibility of the RelativeLayout based on the saved value
		int visibility = shouldShowPopUp ? View.GONE : View.VISIBLE;
		popUpWindow.setVisibility(visibility);
	}
}
