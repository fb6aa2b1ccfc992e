/*
 * Dialog button handler that only calls openFeedbackForm on the MainActivity it was built with.
 * The dialog and the button index are ignored.
 */
package app.status;

import android.content.DialogInterface;

import com.dorraro.quotesproplus.MainActivity;

/**
 * The rate prompt's "Not Really": opens the feedback form.
 */
public class NegativeRateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity main;

    public NegativeRateClickListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        main.openFeedbackForm();
    }
}
