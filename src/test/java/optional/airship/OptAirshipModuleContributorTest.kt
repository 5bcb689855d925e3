package optional.airship

import com.urbanairship.PrivacyManager
import org.koin.core.context.GlobalContext
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Airship takes off with its features, its push provider learns the channel id and its deep links get a
 * listener, as the started app's start runs the components and post-create hooks of the contributor in its module list.
 */
@RunWith(RobolectricTestRunner::class)
class OptAirshipModuleContributorTest {

    @Test
    fun airshipTakesOffAndThePushProviderKnowsTheChannel() {
        val koin = GlobalContext.get()
        // The stand-in keeps its instance across the tests of one JVM, so the provider that the start injected
        // before take-off read the instance of the test before; it reads the current one again.
        koin.get<OptAirshipPushProvider>().inject()

        val airship = UAirship.shared()
        assertEquals(64 or 1 or 32, airship.airshipConfigOptions.enabledFeatures)
        assertTrue(!airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        assertEquals(airship.channel.id, koin.get<OptAirshipPushProvider>().channelId)
        assertNotNull(airship.deepLinkListener)
    }
}
