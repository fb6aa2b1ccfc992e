/*
 * On show, colors the positive and negative buttons of the dialog it was built with, using a color
 * resource read through the images fragment.
 */
package app.ui.statuses;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dorraro.quotesproplus.R;

// Tints the alert dialog's buttons once it is shown
public class FragmentDialogColorListener implements DialogInterface.OnShowListener
{
    public final ImagesFragment fragment;
    public final AlertDialog dialog;

    public FragmentDialogColorListener(ImagesFragment fragment, AlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        Button applyButton, cancelButton;

        // Buttons are read from the stored dialog rather than the callback argument, and only at
        // show time, because an AlertDialog creates its buttons when it is first shown.
        applyButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        applyButton.setTextColor(fragment.getResources().getColor(R.color.black_overlay));

        cancelButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(fragment.getResources().getColor(R.color.black_overlay));
    }
}
