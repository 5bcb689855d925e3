package main

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.R
import com.ralnenix.ogkit.freeComposeDispatcher
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationControllerImpl
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationViewModel
import com.ralnenix.ogkit.customer.CustomerRepository
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.TabInvalidator
import com.ralnenix.ogkit.navigation.UrlResult
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import tabs.BottomNavigationGraph
import tabs.BottomNavigationResourceProviderImpl

/**
 * The tab bar of the main screen: a tapped tab shows its own NavHost at its start destination.
 */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    class Page : Fragment()

    @Before
    fun freeDispatcher() = freeComposeDispatcher()

    private fun tab(node: SemanticsNode, label: String): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label }
            ?: node.children.firstNotNullOfOrNull { tab(it, label) }

    @Test
    fun selectingATabSwitchesTheNavHost() {
        loadKoinModules(module {
            single<NavGraphContributor> {
                object : NavGraphContributor {
                    override fun createNavGraphEntries(builder: androidx.navigation.NavGraphBuilder) {
                        builder.fragment<Page>(R.id.shop)
                        builder.fragment<Page>(R.id.account)
                    }
                }
            }
            single<CustomerRepository> {
                object : CustomerRepository {
                    override val cartCount = MutableStateFlow(0)
                    override val wishlistCount = MutableStateFlow(0)
                }
            }
            single { TabInvalidator() }
            factory<BottomNavigationViewModel> {
                val controller = BottomNavigationControllerImpl(BottomNavigationGraph(), BottomNavigationResourceProviderImpl(get()), get())
                object : BottomNavigationViewModel(get(), controller) {
                    override fun getStartDestination(i: Int) = UrlResult.Tab(if (i == R.id.profile) R.id.account else R.id.shop, null, "")
                }
            }
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val shop = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.shop, shop.navController.currentDestination?.id)

        val bar = activity.binding.bottomnavigation.getChildAt(0) as ViewRootForTest
        tab(bar.semanticsOwner.rootSemanticsNode, "Profile")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val profile = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.account, profile.navController.currentDestination?.id)
        assertTrue(shop.isDetached)
    }
}
