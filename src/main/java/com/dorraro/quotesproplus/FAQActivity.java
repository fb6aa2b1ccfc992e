/*
 * Builds a fixed help screen of questions and answers shown in an expandable list. onCreate stores
 * the activity in a static context, then setupFaqList fills a map from each question to a
 * one-element list holding its answer and hands the questions and the map to FaqAdapter. Three
 * answers embed the app's label read through that static context, so context must be set before
 * the list is built. The expand, collapse and child-click listeners do nothing.
 */
package com.dorraro.quotesproplus;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import app.status.FaqAdapter;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.a.c_2;
import c.c.a.a.a.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FAQActivity extends AppCompatActivity implements c_2.c_3 {

    /**
     * Static, so it keeps referring to the most recently created FAQActivity even after that
     * activity is gone; setupFaqList reads the app label through it.
     */
    public static Context context;

    /**
     * Maps each question text to its answers; every entry built here has exactly one answer
     * string.
     */
    public HashMap<String, List<String>> faqMap;

    /**
     * Question keys copied out of faqMap after all entries have been added.
     */
    public List<String> questions;

    public ExpandableListView listView;

    public FaqAdapter adapter;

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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_faq);
        // Must precede setupFaqList, which builds answer text from context.
        context = this;
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("FAQ");
        setupFaqList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow in the action bar acts as Back; any other item goes to the default
        // handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    public void setupFaqList() {
        // Looked up in the activity_faq layout, so setContentView has to have run first.
        this.listView = (ExpandableListView) findViewById(R.id.expandableListView);
        this.faqMap = new HashMap<>();
        // The app label is looked up twice here and once more for the restore answer; all three
        // reads go through the static context set in onCreate.
        String str = "To Share or download image from picture " + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() + " App you must allow Write Permission to app. \n\nPlease Follow below steps \n\n1. Go-To Settings\n\n2. Go-To App Manage(App Settings)\n\n3. Find out Picture " + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() + " app from Installed application list and select.\n\n4. Turn on Storage Permission.";
        List<String> arrayList = new ArrayList<>();
        arrayList.add(str);
        // Each question is a map key, so a second entry with the same question text would replace
        // the first answer list instead of adding to it.
        this.faqMap.put("Cannot save or share image ?", arrayList);
        List<String> arrayList2 = new ArrayList<>();
        arrayList2.add("While sharing an image if you accidentally select Application like Facebook, WhatsApp, Twitter as Always, you need to clear default share from always to just once. \n\nIf you accidentally make facebook as Always share and another time you did not want to share facebook you just need to clear default option using below method.\n\nPlease follow below steps\n\n1. Go-To-Settings.\n\n2. Go-To App Manage(App Settings).\n\n3. Select Facebook(The app which you want to remove from default.) from application list.\n\n4. Find out \"open by default\" and select it.\n\n5. Now you can get button called \"CLEAR DEFAULTS\", and work done.");
        this.faqMap.put("Problem in \"Always share on facebook\", clear default share", arrayList2);
        List<String> arrayList3 = new ArrayList<>();
        arrayList3.add("1. While you made purchase in Application using Gmail Id, purchased item will be stored on your gmail id, so if you use that gmail id in another device you can get your previous purchases without paying. \n\n2. To restore your purchase in another device you must have to restore purchase using\"Restore Purchase\" button given in PREMIUM FEATURES screen.\n\n3. If inner purchases are still not restored in your device then please forward us your purchase invoice mail at help@mailbox.example");
        this.faqMap.put("I have upgraded Premium Features. Does this upgrade work across my all the devices?", arrayList3);
        List<String> arrayList4 = new ArrayList<>();
        arrayList4.add("1. To purchase REMOVE WATERMARK feature, go to navigation drawer from top left side and navigate to PREMIUM FEATURES then click on REMOVE WATERMARK.");
        this.faqMap.put("How to Remove watermark?", arrayList4);
        List<String> arrayList5 = new ArrayList<>();
        // The steps point to this app's Preferences screen, where the author field is enabled only
        // when one of the two purchase checks passes.
        arrayList5.add("1. You have to purchase Remove watermark feature.\n\n2. Go to the left side menu Preferences.\n\n3. Set you name as Author and hit on APPLY button. Done :)");
        this.faqMap.put("How to Add Your watermark?", arrayList5);
        List<String> arrayList6 = new ArrayList<>();
        arrayList6.add("1. While you made purchase in Picture " + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() + " your purchase stored in Primary Google email address that you added to Your device, so if you want to restore your purchase you must have same google email address that you use to Purchase.\n\n2. To restore your purchases, go to PREMIUM FEATURES and click on RESTORE PURCHASE button but make sure you have TURNED ON YOUR INTERNET CONNECTION");
        this.faqMap.put("Restore your purchase", arrayList6);
        List<String> arrayList7 = new ArrayList<>();
        arrayList7.add("There are two ways you can fix this problem\n\n1. Close the app completely and restart it keeping your internet on.\n\n2. Navigate to PREMIUM FEATURE screen and click on RESTORE PURCHASE button.");
        this.faqMap.put("Purchased REMOVE ADS or REMOVE WATERMARK Premium Feature but it still shows ads.", arrayList7);
        List<String> arrayList8 = new ArrayList<>();
        arrayList8.add("If you have problem in restoring purchases then it can be the issue of multiple account you are using on Google Play app, because when you install Picture Quotes & Creator app from google play store and purchase from another google account that you made primary account later(while adding another google account after some time) \n\n1. Open a Google Play app.\n\n2. Tap Menu (if you don't see the menu icon in the top left corner, tap back until you're on the app home screen)\n\n3. Look for the name and email address of the account you're using at the top of the Screen.\n\n4. Tap the Down arrow.\n\n5. Tap the account you want to use.(Now google account is your primary google of the play store).");
        this.faqMap.put("Switch Google accounts in a Google Play app", arrayList8);
        List<String> arrayList9 = new ArrayList<>();
        arrayList9.add("1. You can send us a message, from navigation menu click on SETTINGS and then CONTACT US.\n\n2. Write your questions and submit, we will respond you in a short time.\n\n3. You can also share your queries and feedback through an email at help@mailbox.example");
        this.faqMap.put("Any other questions ?", arrayList9);
        // HashMap key order is not the order of the put calls above, so the questions reach the
        // adapter in hash order rather than as written.
        this.questions = new ArrayList<>(this.faqMap.keySet());
        this.adapter = new FaqAdapter(this, this.questions, this.faqMap);
        this.listView.setAdapter(this.adapter);
        // The expand and collapse listeners are empty and change nothing; the list's default
        // behaviour still applies.
        this.listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        this.listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Returning false leaves the child click unconsumed, so the list's default click
                // handling still runs.
                return false;
            }
        });
    }
}
