package app.status.main.listeners;

import android.view.View;

/**
 * Taps and long presses on a grid cell, by adapter position.
 */
public interface ItemClickListener
{
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
