/*
 * Main screen of a quotes app: it builds a grid of category cards, a searchable category list, a
 * navigation drawer, an image slider with page dots and a button for liked quotes. The list,
 * search and liked button each start StatusDetailViewActivity with a title and an index: the
 * category position, -1 for liked quotes or -2 for a search. onCreate runs the setup methods and
 * then stores the activity in the static appContext that the listeners use to start screens.
 * Online, UpdateCheckTask fetches version JSON off the main thread, and onPostExecute saves it to
 * the "update" preferences before showUpdateDialog reads it back; offline, checkForUpdate reuses
 * those saved values. onResume counts visits in separate preferences so that a rating prompt is
 * shown once.
 */
package com.dorraro.quotesproplus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;
import app.status.CardItem;
import app.status.CategoryAdapter;
import app.status.ImagePagerAdapter;
import app.status.LikedStatusStore;
import app.status.NegativeRateClickListener;
import app.status.PositiveRateClickListener;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.dorraro.saver.SaverMainActivity;

import d.a.a.a.f;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, c_2.c_3 {

    /**
     * Set to this activity at the end of onCreate. The list, search and liked-button listeners
     * start activities through it, so they rely on onCreate having finished before any click.
     */
    public static Context appContext;

    /**
     * Category cards for the grid. setupRecyclerView fills this list only while it is null, so a
     * second call reuses the cards it already built.
     */
    public List<CardItem> statusList;

    /**
     * Layout that holds the search list. The search item's expand and collapse listeners swap it
     * with the main layout.
     */
    public RelativeLayout searchListLayout;
    public ListView listView;
    public TextView emptyTextView;
    public MenuItem searchMenuItem;
    public Toolbar toolbar;
    /**
     * Adapter over the 65 category titles. The search view filters it as text is typed, so the
     * list positions can differ from the full-list indexes.
     */
    public ArrayAdapter<String> listAdapter;
    public ViewPager viewPager;
    /**
     * One dot per slider page, filled in by setupSliderDots. The page listener resets every dot
     * and then marks the selected one.
     */
    public ImageView dotViews[];
    public int dotCount;
    public LinearLayout sliderDotsLayout;
    public SearchView searchView;
    public String thankYouMessage = "Thank you for your support.";
    /**
     * Stays 0 until UpdateCheckTask.onPostExecute parses the server's version. The Cancel button
     * in showUpdateDialog saves this value so that the same version is not offered again.
     */
    public int latestVersionCode = 0;

    /**
     * Gives each image in ImagePagerAdapter a dot view with 5-pixel side margins, so dotCount
     * equals the page count. The first dot starts active because the pager opens on page 0.
     */
    public void setupSliderDots() {
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        sliderDotsLayout = (LinearLayout) this.findViewById(R.id.SliderDots);

        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(MainActivity.this);
        viewPager.setAdapter(imageAdapter);

        dotCount = imageAdapter.imageIds.length;
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(5, 0, 5, 0);

            sliderDotsLayout.addView(dotViews[i], params);
        }

        // The pager opens on page 0, so the first dot is drawn active before any page change
        // fires.
        dotViews[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first, so only one stays active. For example, moving from
                // page 2 to page 3 turns dot 2 back to inactive and then marks dot 3.
                for (int i = 0; i < dotCount; i++) {
                    dotViews[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }

                dotViews[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each case launches its own target. Whatever item is chosen, the drawer is closed
        // afterwards.
        Intent intent = null;
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_whatsapp:
                intent = new Intent(MainActivity.this, SaverMainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_ourapps:
                try {
                    // Tries the store app's search scheme first; without an app that can handle
                    // it, the catch opens the same developer page in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + "pub:Example+Apps")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Apps")));
                }
                break;

            case R.id.nav_coffee:
                intent = new Intent(MainActivity.this, CoffeeActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_gifts:
                intent = new Intent(MainActivity.this, GiftsActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_Preferences:
                intent = new Intent(MainActivity.this, PreferencesActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_rateus:
                try {
                    // buildStoreIntent adds this app's package id. If no store app can open the
                    // market scheme, the catch retries with the web page.
                    startActivity(buildStoreIntent("market://details"));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
                }
                break;
            case R.id.nav_faq:
                intent = new Intent(MainActivity.this, FAQActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_tellus:
                openFeedbackForm();
                break;
            case R.id.nav_share:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Shares plain text through the system chooser; any app that handles text can
                // receive it.
                intent.putExtra(Intent.EXTRA_TEXT, "Status and Quotes\nI use this app and it is very cool. you should give it a try too!\nhttps://play.google.com/store/apps/details?id=com.dorraro.quotesproplus");
                intent.setType("text/plain");
                startActivity(intent);
                break;
        }


        //close navigation drawer
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
        }, 100);
        // Returning true tells NavigationView the item was handled, so it shows as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer shut does it leave the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // listAdapter is created in setupStatusList during onCreate. The query listener below
        // relies on that, because the options menu is built after onCreate.
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint("Search");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String query) {
                // filter your list from your input
                if (query.isEmpty()) {
                    // An empty query clears the filter, so the whole category list shows again.
                    listAdapter.getFilter().filter("");
                } else {
                    listAdapter.getFilter().filter(query);
                }

                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Hide the search view before opening the results
                searchMenuItem.collapseActionView();
                Intent intent = new Intent(MainActivity.this, StatusDetailViewActivity.class);
                intent.putExtra("statusTitle", "Search : " + query);
                //the argument index: -2 is for setting the activity in search mode
                intent.putExtra("index", -2);
                MainActivity.appContext.startActivity(intent);

                return true;
            }
        });
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapse and expand swap the search list and the main layout. Returning true
                // lets the action view really collapse or expand.
                searchListLayout.setVisibility(View.GONE);
                LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
                mainLayout.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchListLayout.setVisibility(View.VISIBLE);
                LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
                mainLayout.setVisibility(View.GONE);
                return true; // Return true to expand action view
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs an internet search for the text that is currently in the search view. It needs
     * searchView, which onCreateOptionsMenu sets.
     */
    public void onEmptyView(View view) {


        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


        // Blocks the search only when neither the mobile nor the Wi-Fi network reports CONNECTED;
        // a missing NetworkInfo counts as not connected.
        if ((mMobile == null || mMobile.getState() != NetworkInfo.State.CONNECTED) && (mWifi == null || mWifi.getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "Check your internet connection and try again.", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, InternetSearchView.class);
            // The current query goes out as the "status" extra for the search screen.
            intent.putExtra("status", searchView.getQuery().toString());
            startActivity(intent);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        //display rate app request after 25 calls, will display it only once
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("rateCounter", MODE_PRIVATE);
        // Trace: the first resume reads 0 and saves 1; the resume that reads 25 shows the dialog
        // and saves 26. From then on the check fails, so the prompt appears only on the 26th
        // resume and the counter stops growing.
        int callCount = prefs.getInt("rateCount", 0);
        if (callCount <= 25) {
            if (callCount == 25) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Enjoying Status and Quotes?");
                builder.setPositiveButton("Yes", new PositiveRateClickListener(this));
                builder.setNegativeButton("Not Really", new NegativeRateClickListener(this));
                builder.show();
            }

            // The count is only written while it is at most 25, which keeps it at 26 once the
            // dialog has been shown.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("rateCount", ++callCount);
            editor.apply();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No menu item is handled here; every selection goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the premium features screen, which takes no extras.
     */
    public void onRemoveAds(View view) {
        Intent intent = new Intent(this, PremiumFeaturesActivity.class);
        startActivity(intent);
    }

    @Override
    public void e() {
    }

    /**
     * Shows the thank-you toast when this callback reports a product id. The other callbacks of
     * this interface do nothing.
     */
    @Override
    public void a(String productId, g details) {
        Toast.makeText(MainActivity.this, thankYouMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void f() {
    }

    @Override
    public void a(int errorCode, Throwable error) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.a(this, new c.e.a.a_2());

        // The setup calls below look up views in this layout, so it must be set before them.
        setContentView(R.layout.activity_main);

        // setupStatusList creates listAdapter, which the search view later filters.
        // setupRecyclerView builds the grid, and checkForUpdate may show a dialog.
        setupStatusList();
        setupNavigationDrawer();
        setupLikedButton();
        setupRecyclerView();
        checkForUpdate();
        setupSliderDots();
        // Assigned after every setup call; the listeners read it only when clicked, and by then it
        // is set.
        appContext = this;

        // Runtime permissions exist only from API 23; on older devices the permission is granted
        // at install.
        requestStoragePermission();
    }

    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckRead = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readPermission = permissionCheckRead == PackageManager.PERMISSION_GRANTED;
            // When the system says a rationale should be shown, only a toast appears and no
            // request is made, so the user has to grant the permission in settings.
            if (!readPermission) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Explain to the user why the permission is needed.
                    Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();


                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Only passes the focus change on to the base class.
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Picks the update source from the network state: when mobile or Wi-Fi is CONNECTED it fetches
     * fresh data, otherwise it works from values a past fetch saved.
     */
    public void checkForUpdate() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


        if ((mMobile != null && mMobile.getState() == NetworkInfo.State.CONNECTED) || (mWifi != null && mWifi.getState() == NetworkInfo.State.CONNECTED)) {
            fetchUpdateInfo();
        } else {
            // This must equal the APP_VERSION_CODE used in onPostExecute. Offline, only a saved
            // forced update newer than this version is shown again; a saved optional update is not.
            final int APP_VERSION_CODE = 39;
            SharedPreferences sharedPrefs = getSharedPreferences("update", MODE_PRIVATE);
            // Trace offline: saved appVersionCode 0 and latestVersionCode 41 pass both tests, so
            // the dialog shows if the saved forceUpdate is true. A saved latest of 39 or less, or
            // no saved fetch at all (the default 0), shows nothing.
            if (sharedPrefs.getInt("appVersionCode", 0) != APP_VERSION_CODE
                    && sharedPrefs.getInt("latestVersionCode", 0) > APP_VERSION_CODE) {
                if (sharedPrefs.getBoolean("forceUpdate", false)) {
                    showUpdateDialog();
                }
            }
        }
    }

    public void fetchUpdateInfo() {

        try {
            // Asks Google Play services to update the security provider before the HTTPS request.
            // If that fails, the error is printed and the request is still sent.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        String[] args = new String[]{"https://app-updates.example/api/v1/version"};
        // The URL travels as params[0] to doInBackground on a background thread; the result comes
        // back in onPostExecute on the main thread.
        new MainActivity.UpdateCheckTask().execute(args);
    }

    /**
     * Builds the dialog from the saved "msg" and "forceUpdate" values, so they must be written
     * before this runs. setCancelable(false) means back or an outside tap cannot close it, only a
     * button.
     */
    public void showUpdateDialog() {
        SharedPreferences sharedPrefs = getSharedPreferences("update", MODE_PRIVATE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Update Available.");
        String msg = sharedPrefs.getString("msg", "");
        builder.setMessage(msg);
        builder.setCancelable(false);
        // A forced update gets no Cancel button, so the only way out is the store. The offline
        // path shows the dialog only when the update is forced, so Cancel appears only after
        // onPostExecute has set latestVersionCode.
        if (!sharedPrefs.getBoolean("forceUpdate", false)) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    SharedPreferences.Editor editor = getSharedPreferences("update", MODE_PRIVATE).edit();
                    // Saving the version the user turned down makes onPostExecute skip this
                    // version on later launches; a newer version is shown again.
                    editor.putInt("appVersionCode", latestVersionCode);
                    editor.apply();
                }
            });
        }
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Opens this app's store page, falling back to the web page when no store app
                    // can take the market scheme.
                    Intent intent = buildStoreIntent("market://details");
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = buildStoreIntent("https://play.google.com/store/apps/details");
                    startActivity(intent);
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The toggle ties the toolbar's drawer icon to open and close the drawer. Item clicks go to
     * onNavigationItemSelected on this activity.
     */
    public void setupNavigationDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sync the drawer indicator with the drawer's current state
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Sets up the searchable list of category titles. Its click handler maps a filtered row back
     * to the category's index in the full title list.
     */
    public void setupStatusList() {
        searchListLayout = (RelativeLayout) findViewById(R.id.searchListLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.list);
        emptyTextView = (TextView) findViewById(R.id.emptyView);
        // 65 categories to work on
        String[] jsonFileList = {
                "Advice.json",
                "Alone.json",
                "Angry.json",
                "Anniversary.json",
                "Attitude.json",
                "Boyfriend.json",
                "Boys.json",
                "Breakup.json",
                "Chocolate Day.json",
                "Clever.json",
                "Coffee.json",
                "Confused.json",
                "Cool.json",
                "Crazy.json",
                "Crush.json",
                "Cute.json",
                "Emotional.json",
                "Fathersday.json",
                "Feelings.json",
                "Flirty.json",
                "Friday.json",
                "Friendship.json",
                "Funny.json",
                "Girlfriend.json",
                "Girly.json",
                "Good Afternoon.json",
                "Good Evening.json",
                "Good Friday.json",
                "Good Morning.json",
                "Good Night.json",
                "Happy Birthday.json",
                "Happy New Year 2020.json",
                "Happy New Year 2020 Quotes.json",
                "Happy Teachers Day.json",
                "Hate.json",
                "Ideas.json",
                "Inspirational.json",
                "Insult.json",
                "Lent.json",
                "Life.json",
                "Love.json",
                "Missing You.json",
                "Monday.json",
                "Mothersday.json",
                "Motivational.json",
                "Negative.json",
                "Positive.json",
                "Quotes.json",
                "Relationship.json",
                "Romantic.json",
                "Rude.json",
                "Sad.json",
                "Sadlove.json",
                "Saturday.json",
                "Serious.json",
                "Sorry.json",
                "Spiritual.json",
                "Stupid.json",
                "Sunday.json",
                "Thoughts.json",
                "Thursday.json",
                "Tuesday.json",
                "Wednesday.json",
                "Whatsapp.json",
                "Witty.json"

        };


        // Order matters: the index sent to the detail screen is a position in this array, and it
        // is declared final so the click listener can read it.
        final String[] statusListTitle = {
                "Advice",
                "Alone",
                "Angry",
                "Anniversary",
                "Attitude",
                "Boyfriend",
                "Boys",
                "Breakup",
                "Chocolate Day",
                "Clever",
                "Coffee",
                "Confused",
                "Cool",
                "Crazy",
                "Crush",
                "Cute",
                "Emotional",
                "Fathersday",
                "Feelings",
                "Flirty",
                "Friday",
                "Friendship",
                "Funny",
                "Girlfriend",
                "Girly",
                "Good Afternoon",
                "Good Evening",
                "Good Friday",
                "Good Morning",
                "Good Night",
                "Happy Birthday",
                "Happy New Year 2020",
                "Happy New Year 2020 Quotes",
                "Happy Teachers Day",
                "Hate",
                "Ideas",
                "Inspirational",
                "Insult",
                "Lent",
                "Life",
                "Love",
                "Missing You",
                "Monday",
                "Mothersday",
                "Motivational",
                "Negative",
                "Positive",
                "Quotes",
                "Relationship",
                "Romantic",
                "Rude",
                "Sad",
                "Sadlove",
                "Saturday",
                "Serious",
                "Sorry",
                "Spiritual",
                "Stupid",
                "Sunday",
                "Thoughts",
                "Thursday",
                "Tuesday",
                "Wednesday",
                "Whatsapp",
                "Witty"
        };

        // ArrayAdapter's built-in filter matches titles whose words start with the query, ignoring
        // case.
        listAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, statusListTitle);

        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent(MainActivity.appContext, StatusDetailViewActivity.class);
                intent.putExtra("statusTitle", parent.getItemAtPosition(position).toString());
                // Index of the selected title in the full list, 0 if not found
                int index = 0;
                for (int i = 0; i < statusListTitle.length; i++) {
                    if (statusListTitle[i].equals(parent.getItemAtPosition(position).toString())) {
                        index = i;
                        break;
                    }
                }
                intent.putExtra("index", index);
                // Collapsing hides the search list and shows the main layout again before the
                // detail screen opens.
                searchMenuItem.collapseActionView();
                MainActivity.appContext.startActivity(intent);

            }
        });
        // emptyTextView shows in place of the list whenever the filter leaves no rows.
        listView.setEmptyView(emptyTextView);
    }

    /**
     * Sets up the button that opens the liked quotes, or shows a message when there are none.
     */
    public void setupLikedButton() {
        final FloatingActionButton myFab = (FloatingActionButton) findViewById(R.id.fab);

        myFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The store is read on each click, so quotes liked since the last click count.
                // Both null and an empty list lead to the snackbar.
                ArrayList<String> likedStatus = new LikedStatusStore().loadList("statusArray", appContext);
                if (likedStatus == null || likedStatus.size() == 0) {
                    Snackbar snackbar = Snackbar
                            .make(view, "There are no liked quotes", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Action", null);
                    snackbar.show();

                } else {
                    Intent intent = new Intent(MainActivity.appContext, StatusDetailViewActivity.class);
                    intent.putExtra("statusTitle", "Liked Status And Quotes");
                    // Index -1 puts the detail screen in liked-quotes mode, as -2 does for search.
                    intent.putExtra("index", -1);
                    MainActivity.appContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the three-column category grid, one CardItem per title with the drawable found by
     * name, and hides the liked button while the grid scrolls.
     */
    public void setupRecyclerView() {
        // The cards are built only while statusList is null, so a repeat call keeps the existing
        // cards and only rebinds the view.
        if (statusList == null) {
            statusList = new ArrayList<CardItem>();

            // 65 categories to work on
            String[] jsonFileList = {
                    "Advice.json",
                    "Alone.json",
                    "Angry.json",
                    "Anniversary.json",
                    "Attitude.json",
                    "Boyfriend.json",
                    "Boys.json",
                    "Breakup.json",
                    "Chocolate Day.json",
                    "Clever.json",
                    "Coffee.json",
                    "Confused.json",
                    "Cool.json",
                    "Crazy.json",
                    "Crush.json",
                    "Cute.json",
                    "Emotional.json",
                    "Fathersday.json",
                    "Feelings.json",
                    "Flirty.json",
                    "Friday.json",
                    "Friendship.json",
                    "Funny.json",
                    "Girlfriend.json",
                    "Girly.json",
                    "Good Afternoon.json",
                    "Good Evening.json",
                    "Good Friday.json",
                    "Good Morning.json",
                    "Good Night.json",
                    "Happy Birthday.json",
                    "Happy New Year 2020.json",
                    "Happy New Year 2020 Quotes.json",
                    "Happy Teachers Day.json",
                    "Hate.json",
                    "Ideas.json",
                    "Inspirational.json",
                    "Insult.json",
                    "Lent.json",
                    "Life.json",
                    "Love.json",
                    "Missing You.json",
                    "Monday.json",
                    "Mothersday.json",
                    "Motivational.json",
                    "Negative.json",
                    "Positive.json",
                    "Quotes.json",
                    "Relationship.json",
                    "Romantic.json",
                    "Rude.json",
                    "Sad.json",
                    "Sadlove.json",
                    "Saturday.json",
                    "Serious.json",
                    "Sorry.json",
                    "Spiritual.json",
                    "Stupid.json",
                    "Sunday.json",
                    "Thoughts.json",
                    "Thursday.json",
                    "Tuesday.json",
                    "Wednesday.json",
                    "Whatsapp.json",
                    "Witty.json"

            };

            final String[] statusListTitle = {
                    "Advice",
                    "Alone",
                    "Angry",
                    "Anniversary",
                    "Attitude",
                    "Boyfriend",
                    "Boys",
                    "Breakup",
                    "Chocolate Day",
                    "Clever",
                    "Coffee",
                    "Confused",
                    "Cool",
                    "Crazy",
                    "Crush",
                    "Cute",
                    "Emotional",
                    "Fathersday",
                    "Feelings",
                    "Flirty",
                    "Friday",
                    "Friendship",
                    "Funny",
                    "Girlfriend",
                    "Girly",
                    "Good Afternoon",
                    "Good Evening",
                    "Good Friday",
                    "Good Morning",
                    "Good Night",
                    "Happy Birthday",
                    "Happy New Year 2020",
                    "Happy New Year 2020 Quotes",
                    "Happy Teachers Day",
                    "Hate",
                    "Ideas",
                    "Inspirational",
                    "Insult",
                    "Lent",
                    "Life",
                    "Love",
                    "Missing You",
                    "Monday",
                    "Mothersday",
                    "Motivational",
                    "Negative",
                    "Positive",
                    "Quotes",
                    "Relationship",
                    "Romantic",
                    "Rude",
                    "Sad",
                    "Sadlove",
                    "Saturday",
                    "Serious",
                    "Sorry",
                    "Spiritual",
                    "Stupid",
                    "Sunday",
                    "Thoughts",
                    "Thursday",
                    "Tuesday",
                    "Wednesday",
                    "Whatsapp",
                    "Witty"
            };


            for (int i = 0; i < statusListTitle.length; i++) {
                // Drawable names are the titles in lower case with underscores for spaces
                int categoryArtId = getResources().getIdentifier(
                        statusListTitle[i].replaceAll(" ", "_").toLowerCase(Locale.ROOT), "drawable", getPackageName());
                // getIdentifier returns 0 when no drawable has that name, so such a card gets id
                // 0. For example, "Good Morning" looks up "good_morning".
                statusList.add(new CardItem(statusListTitle[i], categoryArtId));

            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_view_recycler_list);
        // Three cards per row; CategoryAdapter gets the same list object that this method fills.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new CategoryAdapter(statusList));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final FloatingActionButton fab = (FloatingActionButton) MainActivity.this.findViewById(R.id.fab);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, this hides the button on any scroll with dy
                // above 0, and on a scroll with dy below 0 only while the button is shown.
                if (dy > 0 || dy < 0 && fab.isShown())
                    fab.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button comes back once scrolling has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) fab.show();
            }
        });

    }

    /**
     * Same store fallback as the rate item: the market scheme first, then the web page when no
     * store app can take it.
     */
    public final void openStorePage() {
        try {
            startActivity(buildStoreIntent("market://details"));
        } catch (ActivityNotFoundException anfe) {
            startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
        }
    }

    /**
     * Opens a web form for feedback; with no app that can view it, a toast asks for a browser
     * instead of a crash.
     */
    public final void openFeedbackForm() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds a VIEW intent for the prefix followed by "?id=" and this package name. NO_HISTORY
     * keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a
     * separate task.
     */
    public final Intent buildStoreIntent(String prefix) {
        String appPackageName = "com.dorraro.quotesproplus";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", prefix, appPackageName)));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    @SuppressLint("StaticFieldLeak")
    public class UpdateCheckTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL((String) params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }

                return buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection and reader are released whether the read succeeded or failed; an
                // error while closing is only printed.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            super.onPostExecute(result);
            if (result != null) {
                try {

                    JSONObject obj = new JSONObject((String) result);

                    latestVersionCode = obj.getInt("appVersionCode");
                    boolean forceUpdate = obj.getBoolean("forceUpdate");
                    String msg = obj.getString("msg");

                    SharedPreferences sharedPrefs = getSharedPreferences("update", MODE_PRIVATE);
                    int APP_VERSION_CODE = 39;

                    // Trace: the server sends 41 and the saved appVersionCode is 0, so the data is
                    // saved and the dialog opens. If the user earlier cancelled 41, the saved
                    // value is 41 and it is skipped. A version of 39 or lower never prompts.
                    if (latestVersionCode > APP_VERSION_CODE) {
                        if (sharedPrefs.getInt("appVersionCode", 0) != latestVersionCode) {
                            // The flag and message are saved before showUpdateDialog runs because
                            // that method reads both back from the "update" preferences. With the
                            // version they let checkForUpdate show a forced update later while
                            // offline, until that version is installed.
                            SharedPreferences.Editor editor = getSharedPreferences("update", MODE_PRIVATE).edit();
                            editor.putBoolean("forceUpdate", forceUpdate);
                            editor.putString("msg", msg);
                            editor.putInt("latestVersionCode", latestVersionCode);
                            editor.apply();
                            // A screen closed or rotated meanwhile has no window for the dialog.
                            if (!isFinishing() && !isDestroyed()) {
                                showUpdateDialog();
                            }
                        }
                    }

                    // Runs for every parsed response, whether or not a dialog was shown.
                    Log.e("appVersionCode", "Success:  " + latestVersionCode + " " + forceUpdate);


                } catch (JSONException e) {
                    Log.e("appVersionCode", "Failure", e);
                }
            }
        }
    }
}
