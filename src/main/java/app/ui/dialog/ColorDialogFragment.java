package app.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * DialogColorListener's owner. Nothing in the files shows more of it than a DialogFragment.
 */
public class ColorDialogFragment extends DialogFragment
{
}
