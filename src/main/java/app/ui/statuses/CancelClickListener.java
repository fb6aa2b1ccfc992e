/*
 * Dialog button handler that cancels whichever dialog delivered the click, for any button index.
 */
package app.ui.statuses;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener
{
    public CancelClickListener(ImagesFragment fragment)
    {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
