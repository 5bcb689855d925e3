/*
 * Shows the dialog that follows a bad rating. The positive button sends an email through a
 * RatingActionListener, and the negative button is handled by BadNegativeListener. The static
 * helper lets other code end the bad-rating flow for a given fragment.
 */
package optional.rating;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import listeners.RatingActionListener;
import app.R;

public class OptRatingBadFragment extends AbstractRatingDialogFragment
{
	/* JAVA */

	public OptRatingBadFragment()
	{
		super();
	}

	/**
	 * Forwards to the UI's finishWithBad. The fragment must not be null and must be able to answer
	 * getUi().
	 */
	public static void finishBadRating(OptRatingBadFragment fragment)
	{
		fragment.getUi().finishWithBad();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
			.setTitle(R.string.rating_thanks)
			.setMessage(R.string.rating_email_advice)
			.setPositiveButton(R.string.rating_email_send, new RatingActionListener(2, this))
			.setNegativeButton(isRatingEnabled() ? R.string.rating_no_thanks : R.string.rating_later, new BadNegativeListener(this));

		AlertDialog dialog = builder.create();
		// A tap outside the dialog cancels it, just as the negative path would close it.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

}
