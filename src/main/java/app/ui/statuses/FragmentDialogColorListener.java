package app.ui.statuses;

import android.content.DialogInterface;
import android.widget.Button;

import b.b.k.m;

import com.dorraro.quotesproplus.R;

// Tints the alert dialog's buttons once it is shown
public class FragmentDialogColorListener implements DialogInterface.OnShowListener
{
    public final ImagesFragment fragment;
    public final m dialog;

    public FragmentDialogColorListener(ImagesFragment fragment, m dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        Button applyButton, cancelButton;

        // Buttons come from the dialog stored at construction. The dialog passed to onShow is
        // ignored, and both buttons get one color.
        applyButton = this.dialog.a(DialogInterface.BUTTON_POSITIVE);
        applyButton.setTextColor(fragment.t().getColor(R.color.black_overlay));

        cancelButton = this.dialog.a(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(fragment.t().getColor(R.color.black_overlay));
    }
}
