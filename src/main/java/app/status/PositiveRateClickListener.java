package app.status;

import android.content.DialogInterface;

import com.dorraro.quotesproplus.MainActivity;

/**
 * The rate prompt's "Yes": opens the app's store page.
 */
public class PositiveRateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity main;

    public PositiveRateClickListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        main.openStorePage();
    }
}
