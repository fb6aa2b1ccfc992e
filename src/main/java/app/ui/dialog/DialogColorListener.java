/*
 * Sets the text color of an alert dialog's positive and negative buttons to one color resource
 * when the dialog appears, reading the color through the owning fragment's resources; the listener
 * acts on the dialog it was built with, so it must be registered on that same dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dorraro.quotesproplus.R;

public class DialogColorListener implements DialogInterface.OnShowListener
{
    public final ColorDialogFragment owner;
    public final AlertDialog dialog;

    public DialogColorListener(ColorDialogFragment owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        Button cancelButton, applyButton;

        applyButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        applyButton.setTextColor(owner.getResources().getColor(R.color.black_overlay));

        cancelButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(owner.getResources().getColor(R.color.black_overlay));
    }
}
