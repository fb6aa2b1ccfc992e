/*
 * Watches touches on a RecyclerView and reports gestures on the cell under the finger, with that
 * cell's adapter position: a tap through onItemClick and a long press through onItemLongClick. A
 * GestureDetector classifies the touch stream. Only taps are consumed, so scrolls and flings still
 * reach the list.
 */
package app.status.main.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns touches on a RecyclerView's cells into taps and long presses for the listener.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener
{
    public final ItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener)
    {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Returning true makes gestureDetector.onTouchEvent report true on the lifting
                // event of a single tap, which is what onInterceptTouchEvent tests for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
                // The cell is found where the press happened, so a press between cells reports
                // nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null)
                {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e)
    {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A tap is taken here; other touches go on to the list (scrolling)
        if (child != null && gestureDetector.onTouchEvent(e))
        {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    /**
     * Only the finished tap is intercepted, so no further touch stream needs handling here.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e)
    {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }
}
