/*
 * Builds the main screen from its layout binding and wires it to logic objects resolved from Koin.
 * Each lifecycle callback is forwarded through dispatch, so listeners see create, new-intent,
 * start, resume and configuration events after the framework step, and pause, stop and destroy
 * before it. Every tab's NavHost lives under a tag made from the tab id. showTab makes one host
 * primary, handleNavigation reads that host's controller, and invalidateTab removes a host so that
 * showTab rebuilds it.
 */
package main

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commitNow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.NavHostFragment
import app.R
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavHostFragment
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationBar
import com.ralnenix.ogkit.bottomNavigation.navigation.BottomNavigationViewModel
import com.ralnenix.ogkit.navigation.NavigationActivity
import com.ralnenix.ogkit.navigation.TabInvalidator
import com.ralnenix.ogkit.navigation.UrlResult
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import skeleton.lib.databinding.AppMainActivityBinding
import skeleton.main.ActivityResultLogic
import skeleton.main.BackLogic
import skeleton.main.IntentLogic
import skeleton.main.KeyEventLogic
import skeleton.main.MainLifeCycle
import skeleton.main.Permissions
import skeleton.misc.LocaleChooser
import skeleton.ui.ToolbarActions

/**
 * The main screen. Its lifecycle, intents, back presses, keys, results and options menu go to the
 * main-screen logic. Each tab has its own NavHost in the fragment container, and the tab bar is
 * drawn in the bottom navigation view.
 */
class MainActivity : NavigationActivity() {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AppMainActivityBinding
        private set

    /**
     * Taken when the activity is constructed, so Koin must already be started; the lazy fields
     * below resolve their objects on first use.
     */
    private val koin = GlobalContext.get()
    private val mainLifeCycle by lazy { koin.get<MainLifeCycle>() }
    private val intentLogic by lazy { koin.get<IntentLogic>() }
    private val backLogic by lazy { koin.get<BackLogic>() }
    private val keyEventLogic by lazy { koin.get<KeyEventLogic>() }
    private val activityResultLogic by lazy { koin.get<ActivityResultLogic>() }
    private val permissions by lazy { koin.get<Permissions>() }
    private val toolbarActions by lazy { koin.get<ToolbarActions>() }
    private val bottomNavigation: BottomNavigationViewModel by lazy {
        // Koin builds a model when this activity instance first reads the field, but the factory
        // runs only when the activity's ViewModelStore holds none, so after a configuration change
        // the stored model is returned and the fresh one is dropped.
        koin.get<BottomNavigationViewModel> { parametersOf(SavedStateHandle()) }.let { model ->
            ViewModelProvider(this, viewModelFactory { initializer { model } })[BottomNavigationViewModel::class.java]
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context before super lets this activity's resources follow the chosen
        // locale; this runs before onCreate.
        super.attachBaseContext(koin.get<LocaleChooser>().wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Added at once, before the fragments' callbacks, so the tab's NavHost pops its own back stack first.
        onBackPressedDispatcher.addCallback { backLogic.dispatchBack() }
        val model = bottomNavigation
        binding.bottomnavigation.setContent { BottomNavigationBar(model, ::showTab) }
        // After a restore the fragment manager brings the tagged hosts back itself, so only a
        // fresh start adds the selected tab's host.
        if (savedInstanceState == null) showTab(model.selectedTab.value)
        val invalidator = koin.get<TabInvalidator>()
        // withStarted holds each invalidation until the activity is at least started, because the
        // commitNow in invalidateTab would throw once the state has been saved.
        lifecycleScope.launch { invalidator.invalidated.collect { withStarted { invalidateTab(it, model) } } }
        // Sent only after the content view and the first tab exist, so listeners such as the
        // overlay one can find their views.
        dispatch(MainLifeCycle.Event.ON_CREATE)
        intentLogic.onNewIntent(IntentLogic.Context.CREATE, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newest one.
        setIntent(intent)
        dispatch(MainLifeCycle.Event.ON_NEW_INTENT, intent)
        intentLogic.onNewIntent(IntentLogic.Context.NEW_INTENT, intent)
    }

    override fun onStart() {
        super.onStart()
        dispatch(MainLifeCycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        dispatch(MainLifeCycle.Event.ON_RESUME)
    }

    override fun onPause() {
        // Dispatched before super, while the activity and its views are still in the earlier
        // state.
        dispatch(MainLifeCycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        dispatch(MainLifeCycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        dispatch(MainLifeCycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dispatch(MainLifeCycle.Event.ON_CONFIGURATION_CHANGED, newConfig)
    }

    /**
     * Key logic that returns true consumes the event; otherwise normal dispatch follows.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        keyEventLogic.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)

    @Deprecated("results of activities started for a result arrive here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultLogic.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The field needs this. because the parameter of the same name hides it.
        this.permissions.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarActions.attachMenu(menu, findViewById(R.id.toolbar))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        toolbarActions.onMenuItemClick(item) || super.onOptionsItemSelected(item)

    /**
     * Navigation results go to the NavHost of the selected tab.
     */
    override fun handleNavigation(navigation: UrlResult) {
        // The primary navigation fragment is the host that showTab set; before any tab is shown it
        // is null, and the base class takes the navigation.
        val navController = (supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.navController
        when {
            navController == null -> super.handleNavigation(navigation)
            // Tab and Navigate results both navigate inside the current tab's back stack; any
            // other result type goes to the base class.
            navigation is UrlResult.Tab -> navController.navigate(navigation.id, navigation.args)
            navigation is UrlResult.Navigate -> navController.navigate(navigation.destinationId, navigation.args)
            else -> super.handleNavigation(navigation)
        }
    }

    /**
     * Shows the NavHost of the tab, built from the tab's start destination unless it is there and
     * the start destination asks for no reload; the other tabs' hosts are detached.
     */
    private fun showTab(tabId: Int) {
        val model = bottomNavigation
        val start = model.getStartDestination(tabId)
        val fragments = supportFragmentManager
        // With forceReload, kept is null even when the tab's host exists, so that host is removed
        // below and a new one is built.
        val kept = fragments.findFragmentByTag(tabTag(tabId))?.takeUnless { start.forceReload }
        // commitNow applies the change at once, so handleNavigation right afterwards already sees
        // the new primary host.
        fragments.commitNow {
            // Only fragments tagged with the tab prefix are touched. Example: hosts tab_1 and
            // tab_2 exist and tab 2 is shown with forceReload, so tab_1 is detached, keeping its
            // state but losing its views, and tab_2 is removed and replaced.
            fragments.fragments.filter { it.tag?.startsWith(TAB_TAG) == true && it !== kept }
                .forEach { if (it.tag == tabTag(tabId)) remove(it) else detach(it) }
            val host = kept?.also { attach(it) }
                ?: BottomNavHostFragment.create(start).also { add(R.id.main_fragment_container, it, tabTag(tabId)) }
            setPrimaryNavigationFragment(host)
        }
        model.onTabSelected(tabId)
    }

    /**
     * Drops the NavHost of the tab; the selected tab is shown anew at once, the others when they
     * are next selected.
     */
    private fun invalidateTab(tabId: Int, model: BottomNavigationViewModel) {
        // Removing the host drops its back stack; an unselected tab is then left without a host,
        // so its next showTab builds one from the start destination.
        supportFragmentManager.findFragmentByTag(tabTag(tabId))?.let { supportFragmentManager.commitNow { remove(it) } }
        if (tabId == model.selectedTab.value) showTab(tabId)
    }

    /**
     * Example: tab id 3 gives the tag tab_3.
     */
    private fun tabTag(tabId: Int) = TAB_TAG + tabId

    private fun dispatch(event: MainLifeCycle.Event, vararg args: Any) {
        mainLifeCycle.dispatch(this, event, *args)
    }

    private companion object {
        const val TAB_TAG = "tab_"
    }
}
