/*
 * Shares a recommendation message through the sharing service and then tells listeners that it was
 * shown. Listeners are gathered lazily from Koin's global context on first use, with duplicates
 * dropped, and more can be added or removed later. Nothing happens unless the recommendation
 * feature is on and a link is configured.
 */
package optional.recommendation

import org.koin.core.context.GlobalContext
import app.R
import skeleton.config.AppConfig
import skeleton.system.ResourceData
import skeleton.system.Sharing
import skeleton.util.Listeners

class OptRecommendationLogic(private val sharing:Sharing, private val resourceData: ResourceData, private val appConfig: AppConfig) {

    interface Listener{
        fun onShown()
    }

    // collects every registered Listener once, in registration order
    private val listeners:Listeners<Listener> by lazy {
        val all = GlobalContext.get().getAll<Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<Listener>()
        for (item in all) {
            // add returns false for an item equal to one already seen, so only its first
            // occurrence is kept.
            if (seen.add(item)) {
                unique.add(item)
            }
        }
        Listeners(OptRecommendationLogic::class.java, unique.toTypedArray())
    }

    fun add(listener: Listener){
        listeners.add(listener)
    }

    fun remove(listener: Listener){
        listeners.remove(listener)
    }

    fun shareRecommendation(){
        if(appConfig.getFeature("recommendation")) {
            // Configured text wins, and the string resource is the fallback when config has none.
            val text = appConfig.getString("recommendation.message_text")
                ?: resourceData.getString(R.string.recommendation_message_text)
            val recommendationLink = appConfig.getString("recommendation.link")
            // Without a link nothing is shared and listeners are not notified.
            if(recommendationLink!=null){
                // Example: text "Try it" and link L give "Try it", a newline, then L.
                val shareText = String.format("%s\n%s", text, recommendationLink)
                sharing.shareText(shareText, resourceData.getString(R.string.recommendation_dialog_title))
                listeners.notifyAll { entry: Listener -> entry.onShown() }
            }
        }
    }
}
