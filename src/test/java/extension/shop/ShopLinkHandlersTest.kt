package extension.shop

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AlertDialog
import app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A link in the shop page that the web view leaves to the app goes to the navigator, whose URL
 * handlers open it.
 */
@RunWith(RobolectricTestRunner::class)
class ShopLinkHandlersTest {

    private lateinit var activity: Activity
    private lateinit var view: ExtShopView

    @Before
    fun showShopPage() {
        loadShop()
        val fragment = showShop(ExtShopFragment.ShopFragmentArgs("https://shop.example/start", initialToolbarTitle = null))
        activity = fragment.requireActivity()
        view = webView(fragment)
    }

    private fun click(url: String) {
        // The return value is ignored; only started intents, toasts and dialogs are checked.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url)
        idle()
    }

    /** Another app views urls of [scheme]. */
    private fun viewable(scheme: String) {
        val viewer = ComponentName("other.app", "other.app.Viewer")
        shadowOf(activity.packageManager).addActivityIfNotPresent(viewer)
        // Without this filter, no activity would resolve an ACTION_VIEW intent for the scheme in
        // the shadow package manager.
        shadowOf(activity.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme(scheme) })
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls give successive
     * starts or null.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun mailtoLinksStartAnEmail() {
        click("mailto:help@shop.example?subject=Order")
        val intent = started()
        // A mailto link becomes ACTION_SEND, with the subject taken from its query.
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("Order", intent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun telAndSmsLinksStartTheirApps() {
        viewable("tel")
        viewable("sms")
        click("tel:+4940123")
        assertEquals("tel:+4940123", started().dataString)
        click("sms://+4940123")
        assertEquals("sms://+4940123", started().dataString)
        click("sms:+4940123")
        assertEquals("sms:+4940123", started().dataString)
    }

    @Test
    fun whatsAppLinksToastWhenWhatsAppIsMissing() {
        // No viewer is registered for whatsapp, so a toast appears instead of a start.
        click("whatsapp://send?text=hi")
        assertEquals(activity.getString(R.string.app_whats_app_missing), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherLinksAndForeignHostsAskBeforeLeavingTheApp() {
        viewable("geo")
        viewable("https")
        for (url in listOf("geo:53.55,9.99", "https://other-foreign.example.com/page")) {
            click(url)
            (ShadowDialog.getShownDialogs().last() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(url, started().dataString)
        }
    }
}
