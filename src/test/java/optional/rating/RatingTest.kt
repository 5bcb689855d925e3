/*
 * Runs the rating flow against a started MainActivity, with the review library's FakeReviewManager
 * bound in Koin. The first test navigates to the rating link and builds OptRatingActivity from the
 * intent that MainActivity started for a result. It taps good and confirms in the two dialogs,
 * hands the rating activity's result back to MainActivity, then reads OptRatingLogic. The second
 * test sets the start count to 3 and dispatches ON_CREATE through MainLifeCycle to see on which
 * create the rating activity is started.
 */
package optional.rating

import android.content.DialogInterface
import org.koin.core.context.GlobalContext
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.ralnenix.ogkit.navigation.Navigator
import main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skeleton.config.AppConfigProvider
import skeleton.main.MainLifeCycle

/**
 * The rating screen, opened by its link or by the start count, started for a result that the rating
 * logic reads; the review manager is the library's fake.
 */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    /**
     * JUnit makes a new instance per test, so each test starts from its own resumed MainActivity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The fake review manager replaces the graph's ReviewManager before any test code asks for
     * one.
     */
    private val koin = GlobalContext.get().also {
        loadKoinModules(module { single<ReviewManager> { FakeReviewManager(main) } })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The dialog fragment must already be shown under this tag in the rating activity; otherwise
     * the cast or requireDialog fails.
     */
    private fun dialog(activity: OptRatingActivity, tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog() as AlertDialog

    @Test
    fun theRatingLinkOpensTheScreenWhoseGoodChoiceComesBackAsRated() {
        koin.get<Navigator>().navigate("app://openRating")
        idle()
        // Taking the started intent consumes it; a later call returns only a newer one or null.
        val request = shadowOf(main).nextStartedActivityForResult
        // The rating activity is built from the very intent MainActivity started, so the result
        // can be matched to the request below.
        val rating = Robolectric.buildActivity(OptRatingActivity::class.java, request.intent).setup().get()
        idle()

        // The good choice in the overview dialog leads on to the dialog tagged
        // OptRatingGoodFragment.
        dialog(rating, "OptRatingOverviewFragment").findViewById<View>(R.id.rating_good)!!.performClick()
        idle()
        dialog(rating, "OptRatingGoodFragment").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Robolectric does not pass results between activities by itself, so the rating activity's
        // result code and intent are handed to MainActivity here.
        shadowOf(main).receiveResult(request.intent, shadowOf(rating).resultCode, shadowOf(rating).resultIntent)

        assertEquals(true, koin.get<OptRatingLogic>().isRatingDone)
    }

    @Test
    fun theScreenOpensOnTheConfiguredStartOfTheApp() {
        idle()
        // The threshold is given as a double, 3.0, together with the rating feature switch.
        koin.get<AppConfigProvider>().loadOverrides(mapOf("feature.rating" to true, "rating.show_after_start_count" to 3.0), true)
        val lifeCycle = koin.get<MainLifeCycle>()

        // With the threshold at 3, the first dispatched create starts nothing and the second
        // starts the rating screen.
        lifeCycle.dispatch(main, MainLifeCycle.Event.ON_CREATE)
        assertNull(shadowOf(main).nextStartedActivityForResult)
        lifeCycle.dispatch(main, MainLifeCycle.Event.ON_CREATE)
        assertEquals(OptRatingActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
    }
}
