package main

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.R
import org.koin.core.context.GlobalContext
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
 * main-screen logic; each part acts once its module is in the Koin graph.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: AppMainActivityBinding
        private set

    private val koin = GlobalContext.get()
    private val mainLifeCycle by lazy { koin.getOrNull<MainLifeCycle>() }
    private val intentLogic by lazy { koin.getOrNull<IntentLogic>() }
    private val backLogic by lazy { koin.getOrNull<BackLogic>() }
    private val keyEventLogic by lazy { koin.getOrNull<KeyEventLogic>() }
    private val activityResultLogic by lazy { koin.getOrNull<ActivityResultLogic>() }
    private val permissions by lazy { koin.getOrNull<Permissions>() }
    private val toolbarActions by lazy { koin.getOrNull<ToolbarActions>() }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(koin.getOrNull<LocaleChooser>()?.wrapContext(newBase) ?: newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        onBackPressedDispatcher.addCallback(this) { backLogic?.dispatchBack() }
        dispatch(MainLifeCycle.Event.ON_CREATE)
        intentLogic?.onNewIntent(IntentLogic.Context.CREATE, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        dispatch(MainLifeCycle.Event.ON_NEW_INTENT, intent)
        intentLogic?.onNewIntent(IntentLogic.Context.NEW_INTENT, intent)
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

    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        keyEventLogic?.dispatchKeyEvent(event) == true || super.dispatchKeyEvent(event)

    @Deprecated("results of activities started for a result arrive here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultLogic?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this.permissions?.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarActions?.attachMenu(menu, findViewById(R.id.toolbar))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        toolbarActions?.onMenuItemClick(item) == true || super.onOptionsItemSelected(item)

    private fun dispatch(event: MainLifeCycle.Event, vararg args: Any) {
        mainLifeCycle?.dispatch(this, event, *args)
    }
}
