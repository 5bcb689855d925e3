/*
 * Shows the first rating step, where the user picks good, medium or bad from three clickable text
 * views. It works either as a dialog or as plain fragment content. inflateRatingView builds the
 * view and stores the three views in fields. onClick compares the tapped view against those fields
 * to pick the next step through getUi().
 */
package optional.rating;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.R;

@SuppressWarnings("deprecation")
public class OptRatingOverviewFragment extends AbstractRatingDialogFragment implements View.OnClickListener
{
    /* Members */

    private TextView tvRatingGood;

    private TextView tvRatingMedium;

    private TextView tvRatingBad;

    /* JAVA */

    public OptRatingOverviewFragment()
    {
        super();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Each inflation replaces the three stored views, so clicks are matched only against the
        // most recently inflated layout.
        View view = inflateRatingView();

        if (getShowsDialog())
        {
            // The left edge uses the heading margin and the other three edges use the common
            // dialog padding.
            int padding = getResources().getDimensionPixelSize(R.dimen.rating_dialog_padding);
            view.setPadding(getResources().getDimensionPixelSize(R.dimen.rating_dialog_heading_margin), padding, padding, padding);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
            .setTitle(R.string.rating_overview_title)
            .setView(view);


        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // When getShowsDialog() is false the rating view itself becomes the fragment content instead
        // of the superclass view.
        if (getShowsDialog())
        {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        else
        {
            return inflateRatingView();
        }
    }

    /**
     * The layout is inflated with no parent, so layout params from a container are not applied.
     * Each call overwrites the three view fields and sets this fragment as their click listener.
     */
    public final View inflateRatingView()
    {
        View root = LayoutInflater.from(requireContext()).inflate(R.layout.rating_overview_fragment, null);

        tvRatingGood = root.findViewById(R.id.rating_good);
        tvRatingMedium = root.findViewById(R.id.rating_medium);
        tvRatingBad = root.findViewById(R.id.rating_bad);

        tvRatingGood.setOnClickListener(this);
        tvRatingMedium.setOnClickListener(this);
        tvRatingBad.setOnClickListener(this);

        return root;
    }

    /**
     * Identity of the tapped view decides the route. A view that is none of the three stored views
     * does nothing.
     */
    @Override
    public final void onClick(View view)
    {
        if (view.equals(tvRatingGood))
        {
            getUi().showGoodFragment();
        }
        else if (view.equals(tvRatingMedium))
        {
            getUi().onBadRatingChosen();
        }
        else if (view.equals(tvRatingBad))
        {
            getUi().onBadRatingChosen();
        }
    }

}
