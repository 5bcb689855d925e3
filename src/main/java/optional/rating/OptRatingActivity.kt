/*
 * Runs the rating flow as a chain of dialog fragments: an overview, then a good or a bad screen.
 * Each fragment gets this activity as its Ui through attachToFragment and calls back through it.
 * state records which screen is showing and is saved in the Bundle, so onCreate can show that
 * screen again after recreation. The choice is tracked in the transition methods. Each finish
 * method returns RESULT_OK and carries the outcome as a RatingEvent extra under RESULT.
 */
package optional.rating

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.koin.core.context.GlobalContext
import optional.rating.OptRatingActivity.State.BAD
import optional.rating.OptRatingActivity.State.GOOD
import optional.rating.OptRatingActivity.State.OVERVIEW
import optional.rating.OptRatingLogic.Companion.RESULT
import optional.rating.OptRatingLogic.RatingEvent
import app.R
import skeleton.misc.LocaleChooser

class OptRatingActivity : AppCompatActivity(), Ui {

    /**
     * Starts as OVERVIEW and is replaced by the saved value when the activity is recreated.
     */
    private var state: State? = OVERVIEW
    private var overviewFragment: OptRatingOverviewFragment? = null
    private val ratingChoice: RatingTracker by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(RatingTracker::class)
    }
    /**
     * attachBaseContext reads this before onCreate, so Koin must be started before the activity is
     * attached.
     */
    private val localeChooser: LocaleChooser by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(LocaleChooser::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // A missing key reads as null, and the when below treats null as OVERVIEW.
            state = savedInstanceState.getSerializable(ACTIVITY_STATE) as State?
        }

        when (state ?: OVERVIEW) {
            OVERVIEW -> showOverviewFragment()
            GOOD -> {
                // restores the good screen without tracking the choice again
                overviewFragment?.dismissAllowingStateLoss()
                overviewFragment = null

                OptRatingGoodFragment().apply { isCancelable = true }.show(supportFragmentManager, "OptRatingGoodFragment")

                state = GOOD
            }
            BAD -> showBadFragment()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localeChooser.wrapContext(newBase))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ACTIVITY_STATE, state)
    }

    fun showOverviewFragment() {
        // Reuses the overview instance if one is held, and creates one otherwise.
        overviewFragment = overviewFragment ?: OptRatingOverviewFragment()
        overviewFragment!!.isCancelable = true
        overviewFragment!!.show(supportFragmentManager, "OptRatingOverviewFragment")
        state = OVERVIEW
    }

    override fun showGoodFragment() {
        // Allowing state loss lets this run after the state has been saved without throwing.
        overviewFragment?.dismissAllowingStateLoss()
        overviewFragment = null

        OptRatingGoodFragment().apply { isCancelable = true }.show(supportFragmentManager, "OptRatingGoodFragment")

        state = GOOD
        // The choice is tracked only here, not on the restore path in onCreate, so a recreation
        // does not count it twice.
        ratingChoice.trackGood()
    }

    @Deprecated("the hook where each dialog of this screen gets its ui")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        attachToFragment(fragment)
    }

    /**
     * Assumes that every attached fragment is an AbstractRatingDialogFragment. Any other fragment
     * makes the cast throw.
     */
    override fun attachToFragment(fragment: Fragment) {
        (fragment as AbstractRatingDialogFragment).ui = this
    }

    /**
     * Shared by the decline path and the bad-choice path, so tracking is left to the callers.
     */
    fun showBadFragment() {
        overviewFragment?.dismissAllowingStateLoss()
        overviewFragment = null

        OptRatingBadFragment().apply { isCancelable = true }.show(supportFragmentManager, "OptRatingBadFragment")
        state = BAD
    }

    /**
     * RESULT_OK is set on every outcome, so only the RatingEvent extra tells GOOD, BAD and
     * DECLINED apart.
     */
    override fun finishWithGood() {
        setResult(RESULT_OK, Intent().putExtra(RESULT, RatingEvent.GOOD))
        finish()
    }

    /**
     * A decline also leads to the bad screen, but it is tracked as a decline rather than as a bad
     * rating.
     */
    override fun onRatingDeclined() {
        showBadFragment()
        ratingChoice.trackDeclined()
    }

    override fun onBadRatingChosen() {
        showBadFragment()
        ratingChoice.trackBad()
    }

    override fun finishWithBad() {

        setResult(RESULT_OK, Intent().putExtra(RESULT, RatingEvent.BAD))
        finish()
    }

    override fun finishWithDeclined() {
        setResult(RESULT_OK, Intent().putExtra(RESULT, RatingEvent.DECLINED))
        finish()
    }

    /**
     * Runs from the dialog's onStart, after the buttons exist. The dialog must have both a
     * positive and a negative button.
     */
    override fun styleDialogButtons(dialog: AlertDialog) {
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Only the positive button also gets a background colour.
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)

        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.rating_positive_button))
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.rating_negative_button))
        positiveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.dialog_positive_background))
    }

    enum class State {
        BAD, GOOD, OVERVIEW
    }

    companion object {
        /**
         * The Bundle key under which state survives recreation.
         */
        private const val ACTIVITY_STATE = "optional.rating.ACTIVITY_STATE"
    }
}
