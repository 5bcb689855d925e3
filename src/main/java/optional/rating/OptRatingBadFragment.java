package optional.rating;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import listeners.RatingActionListener;
import res.StringRes;

public class OptRatingBadFragment extends AbstractRatingDialogFragment
{
	/* JAVA */

	public OptRatingBadFragment()
	{
		super();
	}

	/**
	 * A null fragment throws NullPointerException before getUi() is reached.
	 */
	public static void finishBadRating(OptRatingBadFragment fragment)
	{
		fragment.getUi().onBadRatingFinished();
	}

	@Override
	public final Dialog U0()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(J())
			.setTitle(StringRes.rating_thanks)
			.setMessage(StringRes.rating_email_advice)
			.setPositiveButton(StringRes.rating_email_send, new RatingActionListener(2, this))
			.setNegativeButton(isRatingEnabled() ? StringRes.rating_no_thanks : StringRes.rating_later, new BadNegativeListener(this));

		AlertDialog dialog = builder.create();
		// Cancelling by an outside touch runs neither button listener.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

}
