/*
 * Sends the card's picture straight to one app instead of showing a chooser. It saves the picture
 * through SaveClickListener.saveCardPicture, builds the same send intent that ShareClickListener
 * uses and pins it to the package com.whatsapp. Nothing happens when saving returns null.
 */
package app.status;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

import java.io.File;

/**
 * WhatsApp: saves the card's picture and sends it to WhatsApp, or says it isn't installed.
 */
public class WhatsAppClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public WhatsAppClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = StatusDetailViewActivity.appContext;
        File file = SaveClickListener.saveCardPicture(adapter, holder);
        if (file != null) {
            Intent intent = ShareClickListener.sendIntent(context, file);
            intent.setPackage("com.whatsapp");
            // With the package pinned and no app installed under it, startActivity throws
            // ActivityNotFoundException, and the catch turns that into a toast.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
