package app.status;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * saveViewAsImage's scan callback: the saved picture is now listed in the gallery.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final StatusAdapter adapter;

    public MediaScanCompletedListener(StatusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("TAG", "Scanned " + path + ": " + uri);
    }
}
