/*
 * Hosts the settings screen. The injected LocaleChooser wraps the base context before onCreate
 * runs. onCreate then installs the layout's toolbar as the action bar, with an up arrow and the
 * settings title.
 */
package skeleton.settings

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import org.koin.core.context.GlobalContext

import app.R
import skeleton.misc.LocaleChooser

class SettingsActivity : AppCompatActivity() {

    /**
     * This is resolved from the global Koin container on first use, inside attachBaseContext, so
     * the container must already be started by then.
     */
    private val localeChooser: LocaleChooser
            by lazy { GlobalContext.get().get<LocaleChooser>() }// FIXME only works when the app is loaded

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(localeChooser.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.toolbar_navigation_icon)
        setSupportActionBar(toolbar)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.settings_title)
        }
    }
}
