package extension.main

import android.content.Intent
import com.ralnenix.ogkit.navigation.UrlAction
import com.ralnenix.ogkit.navigation.UrlHandler
import org.koin.core.context.GlobalContext
import skeleton.main.IntentLogic
import skeleton.system.ActivityLifeCycle

/**
 * Hands the URL of a VIEW intent to the URL handlers, highest priority first; the first result
 * that is an action runs with the current activity.
 */
class HandleViewIntentUrl(private val activityLifeCycle: ActivityLifeCycle) : IntentLogic.Listener {
    override fun onIntent(context: IntentLogic.Context, intent: Intent?) {
        if (intent?.action != Intent.ACTION_VIEW) return
        val url = intent.dataString ?: return
        val handlers = GlobalContext.get().getAll<UrlHandler>().distinct().sortedByDescending { it.priority() }
        val result = handlers.firstNotNullOfOrNull { it.handleUrl(emptyMap(), url, null) }
        if (result is UrlAction) activityLifeCycle.withActivity { result.action(it) }
    }
}
