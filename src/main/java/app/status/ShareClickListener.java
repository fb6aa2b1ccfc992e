package app.status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

import java.io.File;

/**
 * Share: saves the card's picture and offers it to other apps through the app's FileProvider.
 */
public class ShareClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusViewHolder holder;

    public ShareClickListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = StatusDetailViewActivity.appContext;
        File file = SaveClickListener.saveCardPicture(adapter, holder);
        if (file != null) {
            context.startActivity(Intent.createChooser(sendIntent(context, file), "Share via"));
        }
    }

    // Sends the saved picture as image/* under a URI other apps can open
    public static Intent sendIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
