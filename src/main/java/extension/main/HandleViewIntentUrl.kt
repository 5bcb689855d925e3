package extension.main

import android.content.Intent
import com.ralnenix.ogkit.navigation.Navigator
import skeleton.main.IntentLogic

/**
 * Hands the URL of a VIEW intent to the navigator, which runs the URL handlers and carries out
 * the result in the current activity.
 */
class HandleViewIntentUrl(private val navigator: Navigator) : IntentLogic.Listener {
    override fun onIntent(context: IntentLogic.Context, intent: Intent?) {
        if (intent?.action != Intent.ACTION_VIEW) return
        navigator.navigate(intent.dataString ?: return)
    }
}
