/*
 * Feeds a RecyclerView of status cards. An item with an empty status string becomes an ad slot,
 * and every other item becomes a card showing its text over a background picture. Each card's
 * buttons and text get a listener built with this adapter and the holder. The background cyclers
 * step through backgroundIds, and toggleFavorite keeps the liked list in LikedStatusStore. Helpers
 * also check storage permission and write a rendered view as a PNG into the public Pictures
 * folder. Preferences, toasts and fonts all go through the static
 * StatusDetailViewActivity.appContext, which must be set before cards are created.
 */
package app.status;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.quotesproplus.R;
import com.dorraro.quotesproplus.StatusDetailViewActivity;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter {

    /**
     * Any other value returned by the default getItemViewType is treated as a status card in
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    public List<StatusItem> items;
    /**
     * Holds only the most recently inflated card view; each new card holder overwrites it.
     */
    public View currentItemView;

    /**
     * Searches backgroundIds from the end for the item's current background and steps one entry
     * back. For example, bokhe_love becomes black_square, and black_square wraps to
     * walking_friends, the last entry. A background not found in the array is left unchanged.
     */
    public void previousBackground(int position) {
        int idx = backgroundIds.length-1;
        // getAdapterPosition yields -1 for a holder no longer in the list; the position check then
        // skips the search entirely.
        while(idx>=0 && position>=0) {
            if (items.get(position).backgroundResId == backgroundIds[idx]) {
                if (idx != 0) {
                    items.get(position).backgroundResId = backgroundIds[--idx];
                } else {
                    items.get(position).backgroundResId = R.drawable.walking_friends;
                }
                break;
            }
            idx--;
        }
        // The whole list is refreshed even when nothing changed.
        notifyDataSetChanged();
    }

    /**
     * The order of this array is the order the next and previous controls cycle through;
     * black_square first and walking_friends last are also hard-coded as wrap targets.
     */
    public int[] backgroundIds = new int[] { R.drawable.black_square, R.drawable.bokhe_love, R.drawable.loin_background,
            R.drawable.rockstare_girl_background, R.drawable.flower_fading,
            R.drawable.animated_kiss_back, R.drawable.girl_boy_background, R.drawable.girl_boy_cartoon_back,
            R.drawable.girl_boy_love_back, R.drawable.girl_moon, R.drawable.hand_love, R.drawable.heart_background,
            R.drawable.pixel, R.drawable.simly_love_background, R.drawable.sun_love, R.drawable.sunset,
            R.drawable.sunset_beach, R.drawable.sunset_dolphin, R.drawable.sunset_love, R.drawable.thore, R.drawable.victory,
            R.drawable.beach_girl_camara, R.drawable.bird, R.drawable.book_sun,R.drawable.clouds, R.drawable.dog_pug,
            R.drawable.girl_boy_kissing, R.drawable.girl_hat, R.drawable.girl_on_top, R.drawable.jumping_friends,
            R.drawable.man_climbing, R.drawable.mars, R.drawable.montanview, R.drawable.moon,
            R.drawable.one_tree, R.drawable.panda, R.drawable.reverse_umbrela, R.drawable.rop_man, R.drawable.satelite_river,
            R.drawable.sleeping_girl, R.drawable.space_earth, R.drawable.stachu, R.drawable.uniqurn,
            R.drawable.walking_friends
    };

    /**
     * Mirrors previousBackground in the forward direction. Because of the post-increment, after a
     * match idx already points at the following entry. For example, a match on black_square at 0
     * leaves idx at 1, so the card moves to bokhe_love. A match on the last entry leaves idx equal
     * to the length and wraps to black_square.
     */
    public static void nextBackground(StatusAdapter adapter, String statusText, int position) {
        int idx = 0;
        while(idx<adapter.backgroundIds.length && position>=0) {
            // idx advances on every pass whether or not it matches, so the loop ends after one
            // sweep when nothing matches.
            if (adapter.items.get(position).backgroundResId == adapter.backgroundIds[idx++]) {
                if (idx < adapter.backgroundIds.length) {
                    adapter.items.get(position).backgroundResId = adapter.backgroundIds[idx];
                } else {
                    adapter.items.get(position).backgroundResId = R.drawable.black_square;
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty status string marks an ad slot.
        if (items.get(position).status.equals("")) {
            return NATIVE_EXPRESS_AD_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    public StatusAdapter(List<StatusItem> items, StatusCallback callback) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        StatusViewHolder viewHolder;
        switch (viewType) {
        // empty status: ad placeholder
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // Ad slots get the ad layout but are wrapped in StatusViewHolder as well, since
                // onBindViewHolder casts every holder to that type.
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_unified, parent, false);
                viewHolder = new StatusViewHolder(v);
                break;

            default:
                // status card

                currentItemView = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.activity_card_detail_view_item, parent, false);
                viewHolder = new StatusViewHolder(currentItemView);
                StatusViewHolder holder = viewHolder;
                // Style 0 keeps the default typeface; any other value is used as an index into
                // LikedStatusStore's font table. The style is applied only when a holder is
                // created, so a changed style appears only on newly created cards.
                SharedPreferences prefs = StatusDetailViewActivity.appContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                Typeface typeface = Typeface.DEFAULT;

                int fontStyle = prefs.getInt("fontStyleDefault", 0);
                LikedStatusStore likedStatusStore = new LikedStatusStore();
                if(fontStyle == 0) {
                    holder.statusText.setTypeface(typeface); // Default font
                }
                else{
                    Typeface customFont = ResourcesCompat.getFont(StatusDetailViewActivity.appContext, likedStatusStore.getFonts()[fontStyle].fontResId);
                    holder.statusText.setTypeface(customFont); // Custom font
                }
                break;
        }
        return viewHolder;
    }

    /**
     * On API 23 and later, true only when write access is already granted. Otherwise it either
     * shows an explanation toast or starts the permission request with request code 1, and returns
     * false in both cases, so the caller has to act again after the user answers. Before API 23
     * the permission is granted at install time, so it returns true. The casts require appContext
     * to be an AppCompatActivity.
     */
    public Boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(StatusDetailViewActivity.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) StatusDetailViewActivity.appContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(StatusDetailViewActivity.appContext, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
                } else {
                    ActivityCompat.requestPermissions((AppCompatActivity) StatusDetailViewActivity.appContext,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Renders the view into a bitmap and writes it as a PNG named by the current time in
     * milliseconds into Pictures/StatusAndQuotes, for example 1700000000000.png. It returns null
     * only when the folder can't be created. A write failure is logged and the File is still
     * returned.
     */
    public final File saveViewAsImage(Context context, View view)
    {
        File saveLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "StatusAndQuotes");
        if (!saveLocation.exists()){
            boolean isCreated = saveLocation.mkdirs();
            if (!isCreated) {
                Log.i("TAG", "Can't create directory to save the image");
                return null;
            }
        }

        // Millisecond timestamps keep names distinct unless two saves land in the same
        // millisecond.
        String filename = saveLocation.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File imagePath = new File(filename);
        Bitmap bitmap = captureView(view);
        FileOutputStream outputStream = null;
        try
        {
            imagePath.createNewFile();
            outputStream = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
        }
        finally
        {
            // closeQuietly ignores null and exceptions, so this is harmless after the explicit
            // close or when the stream never opened.
            IOUtils.closeQuietly(outputStream);
        }

        String path = imagePath.getAbsolutePath();

        try {
            // Asks the media scanner to index the new file so it appears in gallery apps; the
            // completion callback gets this adapter.
            MediaScannerConnection.scanFile(context,
                    new String[] {path},
                    null,
                    new MediaScanCompletedListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }

        return imagePath;
    }

    /**
     * The view must already be laid out, because createBitmap rejects a zero width or height. The
     * bitmap matches the view's on-screen size in pixels.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable =view.getBackground();
        // Without a background drawable the canvas is filled white, so saved images never have
        // transparent areas behind the view.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
        if (items != null) {
            StatusItem item = items.get(position);

            // get the reference of the current item
            if (item != null) {
                // Ad slots are only logged; every other type is bound as a status card.
                int viewType = getItemViewType(position);
                // retval is the reference of the layout for the current holder
                FrameLayout retVal = statusViewHolder.frameLayout;
                switch (viewType) {
                    // ad placeholder: nothing to bind
                    case NATIVE_EXPRESS_AD_VIEW_TYPE:
                        Log.w("UNIFIED_NATIVE_AD", "UNIFIED_NATIVE_AD_VIEW_TYPE");
                        break;
                    default:
                        // bind the status card
                        SharedPreferences prefs = StatusDetailViewActivity.appContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

                        statusViewHolder.statusText.setText(item.getStatusText());
                        // Reads the size saved by the pinch-to-zoom handler, with 17 when none has
                        // been saved yet. setTextSize interprets it in scaled pixels.
                        final int textSizePreference = prefs.getInt("fontSizeDefault", 17);
                        statusViewHolder.statusText.setTextSize(textSizePreference);
                        final String image = prefs.getString("image", null);
                        Log.w("position", "position" + position);
                        statusViewHolder.backgroundImage.setImageResource(item.backgroundResId);
                        // While a picture is picked ("image" set), it shows in place of black_square.
                        if (image != null && item.backgroundResId == R.drawable.black_square) {
                            // The flag comes from "MyPrefsFile", but the Base64 picture is read
                            // from the default shared preferences. An empty stored string decodes
                            // to no bytes, and decodeByteArray then gives a null bitmap.
                            byte[] picture = Base64.decode(PreferenceManager.getDefaultSharedPreferences(StatusDetailViewActivity.appContext).getString("image_data", ""), Base64.DEFAULT);
                            statusViewHolder.backgroundImage.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
                        }
                        // authorVisible sets the initial state, but the check below shows the
                        // author line again whenever the author differs from the app's label. In
                        // effect, only items credited to the app itself can stay hidden.
                        if (item.authorVisible)
                            statusViewHolder.authorLayout.setVisibility(View.VISIBLE);
                        else
                            statusViewHolder.authorLayout.setVisibility(View.GONE);
                        final String authorName = item.getAuthor();
                        String appName = StatusDetailViewActivity.appContext.getApplicationInfo().loadLabel(StatusDetailViewActivity.appContext.getPackageManager()).toString();

                        statusViewHolder.authorNameText.setText(authorName);
                        if(!authorName.equals(appName)) {
                            statusViewHolder.authorLayout.setVisibility(View.VISIBLE);
                        }
                        statusViewHolder.getFavoriteButton().setImageResource(item.getFavoriteIconResId());

                        // Listeners are rebuilt on every bind and keep the holder, so they act on
                        // the holder's current position when clicked rather than on this position.
                        statusViewHolder.copyButton.setOnClickListener(new CopyClickListener(this, statusViewHolder));

                        statusViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, statusViewHolder));

                        statusViewHolder.getFavoriteButton().setOnClickListener(new LikeClickListener(this, statusViewHolder));

                        statusViewHolder.saveButton.setOnClickListener(new SaveClickListener(this, statusViewHolder));

                        statusViewHolder.whatsAppButton.setOnClickListener(new WhatsAppClickListener(this, statusViewHolder));

                        statusViewHolder.getFontButton().setOnClickListener(new FontClickListener(this, statusViewHolder));

                        statusViewHolder.previousButton.setOnClickListener(new PreviousBackgroundClickListener(this, statusViewHolder));

                        statusViewHolder.nextButton.setOnClickListener(new NextBackgroundClickListener(this, statusViewHolder));

                        // The pinch listener writes fontSizeDefault back to "MyPrefsFile", which
                        // feeds the size read above on the next bind.
                        statusViewHolder.statusText.setOnTouchListener(new PinchZoomListener(this, statusViewHolder));
                        break;
                }
            }
        }
    }

    /**
     * A red heart means the status is liked. Unliking switches to the outline icon and drops the
     * first matching id from the stored "statusArray" list. Liking appends the id, creating the
     * list if none is stored, and does so without checking for an existing entry. Either way the
     * whole list is refreshed afterwards.
     */
    public final void toggleFavorite(int adapterPosition, String statusId) {
        Toast.makeText(StatusDetailViewActivity.appContext,"Liked",Toast.LENGTH_SHORT).show();
        LikedStatusStore store = new LikedStatusStore();
        if(items.get(adapterPosition).favoriteIconResId == R.drawable.ic_favorite_red_24dp) {
            items.get(adapterPosition).favoriteIconResId = R.drawable.ic_favorite_border_black_24dp;

            ArrayList<String> arr = store.loadList("statusArray", StatusDetailViewActivity.appContext);
            if(arr != null) {
                for(int i=0;i<arr.size();i++) {
                    // statusId is compared as a string against the stored entries, so the caller
                    // has to pass the same text that was stored when liking.
                    if(arr.get(i).equals(statusId)) {
                        arr.remove(i);
                        // A current index of -1 makes the unliked row disappear from this list.
                        // The index found in the stored list is reused as the row index, so this
                        // relies on items being in the same order as the stored list.
                        if(StatusDetailViewActivity.currentIndex== -1) {
                            items.remove(i);
                            notifyItemRemoved(i);
                            // Rows from the removed index onward are redrawn so their positions
                            // stay in step with the shorter list.
                            notifyItemRangeChanged(i, arr.size());
                        }
                        break;
                    }
                }
            }
            store.saveList(arr, "statusArray", StatusDetailViewActivity.appContext);
            Log.w("statusArray","" + arr);
        }
        else {
            ArrayList<String> arr = store.loadList("statusArray", StatusDetailViewActivity.appContext);
            // No stored list yet: a new one holding only this id is saved.
            if(arr == null) {
                ArrayList<String> newArr = new ArrayList<>();
                newArr.add(statusId);
                store.saveList(newArr, "statusArray", StatusDetailViewActivity.appContext);
            }
            else {
                arr.add(statusId);
                store.saveList(arr, "statusArray", StatusDetailViewActivity.appContext);
            }
            Log.w("statusArray","" + arr);
            // The icon is set after saving, and the refresh at the end redraws the heart.
            items.get(adapterPosition).favoriteIconResId = R.drawable.ic_favorite_red_24dp;
        }
        notifyDataSetChanged();
    }
}
