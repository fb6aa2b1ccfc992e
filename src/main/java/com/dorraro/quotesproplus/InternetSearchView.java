/*
 * Shows, inside a WebView, an image search for the status text passed in the "status" extra, and
 * lets the user download an image by long-pressing it. onCreate builds the query and shows a
 * non-cancelable progress dialog, then loadSearchUrl configures the WebView, whose client
 * dismisses that dialog when a page finishes or fails. A long press on an image opens a context
 * menu that queues the image URL with the system DownloadManager. The info menu item plays a help
 * video, in an external app when one can handle it and otherwise in the same WebView.
 */
package com.dorraro.quotesproplus;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;

public class InternetSearchView extends AppCompatActivity implements c_2.c_3 {

    public WebView webView;
    public String thankYouMessage = "Thank you for your support.";
    public c_2 billingProcessor;
    public Context appContext;
    public ProgressDialog progressDialog;

    /**
     * Must run after the progress dialog exists, because onPageFinished and onReceivedError
     * dismiss it.
     */
    public void loadSearchUrl(String query) {
        this.webView = (WebView) findViewById(R.id.internetWebview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient());
        // Registering makes a long press on the WebView call onCreateContextMenu below.
        registerForContextMenu(this.webView);
        // Replaces the plain client set just above, so only this one receives page callbacks.
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView webView, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL beginning with "http" already covers https, so every web link loads
                // here; other schemes reach the branch below.
                if (url.startsWith("http") || url.startsWith("https")) {
                    webView.loadUrl(url);
                    return true;
                }
                // Links other than http(s) are cancelled and the page goes back
                InternetSearchView.this.webView.stopLoading();
                InternetSearchView.this.webView.goBack();
                Toast.makeText(InternetSearchView.this, "Unknown Link, unable to handle", Toast.LENGTH_LONG).show();
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                InternetSearchView.this.progressDialog.dismiss();
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Forwards to the older overload, so both API paths show the same toast and
                // dismiss the dialog.
                onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(InternetSearchView.this, description, Toast.LENGTH_LONG).show();
                InternetSearchView.this.progressDialog.dismiss();
            }
        });
        // query was already encoded in onCreate and is concatenated as is; start and filter are
        // fixed parameters.
        this.webView.loadUrl("http://images.google.com/images?q=" + query + "&start=900&filter=1");
    }

    @Override
    public void e() {
    }

    @Override
    public void a(String productId, g details) {
        Toast.makeText(this, this.thankYouMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(int errorCode, Throwable error) {
    }

    @Override
    public void f() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_internet_view);
        // getExtras() is dereferenced directly, so the starting intent has to carry a "status"
        // extra.
        String status = getIntent().getExtras().getString("status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Status And Quotes");
        // Spaces become '+' first and Uri.encode keeps '+' as an allowed character, so "good
        // morning" becomes "good+morning Status+And+Quotes", with the space before the suffix left
        // as is.
        String query = Uri.encode(status.replace(" ", "+"), "+") + " Status+And+Quotes";
        this.appContext = getApplicationContext();
        this.progressDialog = new ProgressDialog(this);
        // The user cannot dismiss the dialog; only the WebView callbacks or onDestroy close it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Fetching Data..");
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.show();
        loadSearchUrl(query);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        final WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        // Only plain images and images inside links get a menu; for any other hit type this method
        // adds no items.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            contextMenu.setHeaderTitle("Download Image..");
            contextMenu.setHeaderIcon(R.drawable.ic_cloud_download_black_24dp);
            contextMenu.add(0, 1, 0, "Click to download").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // getExtra() supplies the URL string, which is checked with URLUtil before any
                    // download is queued.
                    String imageUrl = hitTestResult.getExtra();
                    Log.w("imgUrl ", imageUrl);
                    if (URLUtil.isValidUrl(imageUrl)) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        ((DownloadManager) InternetSearchView.this.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        // The toast appears as soon as the request is queued, before the download
                        // has finished.
                        Toast.makeText(InternetSearchView.this.appContext, "image saved.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InternetSearchView.this.appContext, "Visit website of an image and try again.", Toast.LENGTH_LONG).show();
                    }
                    // Returning false does not consume the click, so normal menu item handling
                    // continues.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        c_2 processor = this.billingProcessor;
        if (processor != null) {
            processor.e();
        }
        // Dismissed here so the dialog is not left attached to a destroyed activity.
        this.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // action_info plays the help video, the Up arrow acts as Back, and other items go to the
        // default handling.
        if (itemId != R.id.action_info) {
            if (itemId != android.R.id.home) {
                return super.onOptionsItemSelected(menuItem);
            }
            onBackPressed();
            return true;
        }
        showHelpVideo();
        return true;
    }

    public void showHelpVideo() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:pz2BNl0XDZQ")));
        } catch (ActivityNotFoundException e) {
            // No YouTube app installed: play the embedded video in the WebView
            this.progressDialog.show();
            // JavaScript and plugins are enabled before the embed page loads; the dialog shown
            // just above is closed by onPageFinished or onReceivedError.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            this.webView.loadUrl("http://www.youtube.com/embed/pz2BNl0XDZQ?autoplay=1&vq=small");
            this.webView.setWebChromeClient(new WebChromeClient());
        }
    }
}
