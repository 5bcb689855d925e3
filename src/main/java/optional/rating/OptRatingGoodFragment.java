package optional.rating;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import res.StringRes;

public class OptRatingGoodFragment extends AbstractRatingDialogFragment
{
	/* JAVA */


	public OptRatingGoodFragment()
	{
		super();
	}


	@Override
	public final Dialog U0()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(J())
			.setTitle(StringRes.rating_thanks)
			.setMessage(StringRes.rating_advice)
			.setPositiveButton(StringRes.rating_rate_now, new GoodPositiveListener(this))
			.setNegativeButton(isRatingEnabled() ? StringRes.rating_no_thanks : StringRes.rating_later, new GoodNegativeListener(this));

		AlertDialog dialog = builder.create();
		// An outside touch cancels the dialog without running either button listener.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
