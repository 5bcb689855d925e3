/*
 * Shows the dialog that follows a good rating. It invites the user to rate now through
 * GoodPositiveListener or to decline through GoodNegativeListener.
 */
package optional.rating;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.R;

public class OptRatingGoodFragment extends AbstractRatingDialogFragment
{
	/* JAVA */


	public OptRatingGoodFragment()
	{
		super();
	}


	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
			.setTitle(R.string.rating_thanks)
			.setMessage(R.string.rating_advice)
			.setPositiveButton(R.string.rating_rate_now, new GoodPositiveListener(this))
			.setNegativeButton(isRatingEnabled() ? R.string.rating_no_thanks : R.string.rating_later, new GoodNegativeListener(this));

		AlertDialog dialog = builder.create();
		// A tap outside the dialog cancels it.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
