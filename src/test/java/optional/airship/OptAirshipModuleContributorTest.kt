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
import skeleton.di.Component
import skeleton.di.PostCreate

/**
 * Airship takes off with its features, its push provider learns the channel id and its deep links get a
 * listener; the contributor waits for the config module in the module list (the token safe reads the config),
 * so its modules are loaded here.
 */
@RunWith(RobolectricTestRunner::class)
class OptAirshipModuleContributorTest {

    @Test
    fun airshipTakesOffAndThePushProviderKnowsTheChannel() {
        val koin = GlobalContext.get()
        val components = koin.getAll<Component>()
        components.filter { it.javaClass.simpleName == "AirshipInitComponent" }.forEach { it.inject() }
        koin.get<OptAirshipPushProvider>().inject()
        koin.getAll<PostCreate>().filter { it.javaClass.simpleName == "AirshipNavigationPostCreate" }.forEach { it.onPostCreate() }

        val airship = UAirship.shared()
        assertEquals(64 or 1 or 32, airship.airshipConfigOptions.enabledFeatures)
        assertTrue(!airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH))
        assertEquals(airship.channel.id, koin.get<OptAirshipPushProvider>().channelId)
        assertNotNull(airship.deepLinkListener)
    }
}
