package pushsupport

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralnenix.ogkit.navigation.Navigator
import main.MainActivity
import optional.push.OptPushEvents
import skeleton.system.ActivityLifeCycle
import skeleton.system.ResourceData

/**
 * An opened push message leads to its deep link (param "url"): in the running app through the navigator, otherwise
 * the main activity starts with it.
 */
class PushLifecycleHandler(
    private val activityLifeCycle: ActivityLifeCycle,
    private val navigator: Navigator,
    private val resourceData: ResourceData,
    private val context: Context,
) : OptPushEvents.Listener {

    override fun onEvent(id: OptPushEvents.ID, params: MutableMap<String, String>) {
        if (id != OptPushEvents.ID.MESSAGE_OPENED) return
        val url = params["url"]?.takeIf { it.isNotBlank() } ?: return
        if (activityLifeCycle.currentActivity != null) {
            navigator.navigate(url)
        } else {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url), context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
