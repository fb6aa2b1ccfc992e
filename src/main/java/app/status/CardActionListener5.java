package app.status;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

import java.io.File;

/**
 * WhatsApp: saves the card's picture and sends it to WhatsApp, or says it isn't installed.
 */
public class CardActionListener5 implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public CardActionListener5(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = StatusDetailViewActivity.appContext;
        if (adapter.checkStoragePermission()) {
            File file = adapter.saveViewAsImage(context, holder.frameLayout);
            if (file != null) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
