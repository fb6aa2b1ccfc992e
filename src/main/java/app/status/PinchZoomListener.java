package app.status;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.dorraro.quotesproplus.StatusDetailViewActivity;

/**
 * Touch handler for a status card's text. Two pointers resize the text and save the size. A single
 * pointer lifting switches the card background, depending on which half of the text was tapped,
 * unless a second finger came down since the first one did.
 */
public class PinchZoomListener implements View.OnTouchListener {

    public final StatusAdapter adapter;
    public final StatusViewHolder holder;
    public float fontSize;
    public int distance;
    public float oldFontSize;
    // set when a second finger lands, so the last finger of a pinch lifting is no tap
    public boolean pinching;

    public PinchZoomListener(StatusAdapter adapter, StatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // by default Font size is 1.0f
        this.fontSize = 1.0f;
    }

    // called for every touch on the status text: two fingers resize the text, a single tap changes the background
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // code for onclick single tap
        final String statusId = holder.statusText.getText().toString();
        if ((event.getPointerCount() == 2)) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                // When the second finger lands, record the start distance and size. Later moves
                // scale from these values, so the pinch is measured from its start rather than
                // from the previous event.
                distance = getPointerDistance(event);
                oldFontSize = fontSize;
                pinching = true;
            } else {
                // actual code to change fontSize
                // the size is scaled by 2^(change of the finger distance / 200)
                double scalingFactor = Math.pow(2, (getPointerDistance(event) - distance) / 200f);
                // Clamped to 0.1..1024. Example: fingers spread 200 px further gives a factor of
                // 2, so 1.5 becomes 3.0.
                fontSize = Math.min(1024.0f, Math.max(0.1f, oldFontSize * (float) scalingFactor));
                holder.statusText.setTextSize(fontSize+13);

                // code to save the new font size into the shared preference
                Context my_context = StatusDetailViewActivity.appContext;
                SharedPreferences prefs = my_context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The cast binds to fontSize before adding 13, so 2.7 is stored as 2 + 13 = 15.
                // The adapter reads this value back as an absolute text size.
                int textSize = (int) fontSize+13;
                editor.putInt("fontSizeDefault", textSize);
                editor.apply();
            }
        }
        if ((event.getPointerCount() == 1)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pinching = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (pinching) {
                        break;
                    }
                    // selecting right half of the screen
                    if (event.getX() > holder.statusText.getWidth()/2) {
                        adapter.previousBackground(holder.getAdapterPosition());
                    } else {
                        // selecting left half of the screen
                        StatusAdapter.nextBackground(adapter, statusId, holder.getAdapterPosition());
                    }
                    break;
            }
        }
        // Returning true consumes every event, so the text view's own touch handling never runs.
        return true;
    }
    // method to calculate the distance between both the fingers
    public int getPointerDistance(MotionEvent event) {
        //Get x distance
        int x = (int) (event.getX(0) - event.getX(1));
        //Get y distance
        int y = (int) (event.getY(0) - event.getY(1));
        //Get distance
        return (int) Math.sqrt(x * x + y * y);
    }
}
