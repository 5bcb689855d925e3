/*
 * Decides when share-button presentations are shown and delivers the current sharing data to
 * listeners. Each state change ends in updatePresentations: new or cleared data, enable or
 * disable, pop-up visibility, scrolling or an added presentation. A presentation is shown only
 * while sharing is enabled, the data is valid, no scroll is in progress and no pop-up is open. In
 * direct mode, valid data skips the presentations: it goes to the listeners at once and is then
 * cleared. Removing a fragment clears the data.
 */
package optional.sharing

import androidx.fragment.app.Fragment
import java.util.HashSet
import skeleton.config.AppConfig
import skeleton.main.BackStackLogic
import skeleton.shop.ShopUi
import skeleton.system.Scheduling
import skeleton.util.Listeners
import skeleton.util.Strings
import org.koin.core.context.GlobalContext

class OptSharingLogic(private val appConfig: AppConfig, private val scheduling: Scheduling):Runnable,
    ShopUi.Listener, BackStackLogic.Listener {
    companion object {
        /**
         * Quiet time after the last scroll event before presentations may reappear.
         */
        private const val STOP_SCROLLING_DELAY_MILLIS:Long = 250
    }

    interface Listener{
        fun onShare(sharingData: SharingData?)
    }

    interface Presentation{
        fun show()
        fun hide()
    }

    // collects every registered Listener once, in registration order
    private val listeners:Listeners<Listener> by lazy {
        val all = GlobalContext.get().getAll<Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<Listener>()
        for (item in all) {
            if (seen.add(item)) {
                unique.add(item)
            }
        }
        Listeners(OptSharingLogic::class.java, unique.toTypedArray())
    }

    private var sharingData: SharingData? = null
    private var enabled:Boolean = false
    private var popUpVisible:Boolean = false
    private var scrolling:Boolean = false

    private val presentations = HashSet<Presentation>()

    override fun onFragmentAdded(fragment: Fragment?) {}

    /**
     * Scrolling marks the scrolling state and hides presentations; run(), scheduled 250 ms later,
     * clears the flag.
     */
    override fun onScroll() {
        // Cancelling first restarts the timer, so a burst of scroll events clears the flag only
        // 250 ms after the last one.
        scheduling.cancel(this)
        scheduling.runDelayed(STOP_SCROLLING_DELAY_MILLIS, this)
        scrolling = true
        updatePresentations()
    }

    override fun onFragmentRemoved(fragment: Fragment?) = clearSharingData()

    fun add(listener: Listener){
        listeners.add(listener)
    }

    fun remove(listener: Listener){
        listeners.remove(listener)
    }

    fun addPresentation(presentation: Presentation){
        // A presentation that is already registered triggers no refresh.
        if(presentations.contains(presentation)){
            return
        }
        presentations.add(presentation)
        updatePresentations()
    }

    fun removePresentation(presentation: Presentation){
        // Removal does not call hide, so the presentation keeps whatever state it last had.
        presentations.remove(presentation)
    }

    fun clearSharingData(){
        sharingData = null
        updatePresentations()
    }

    fun disable(){
        enabled = false
        updatePresentations()
    }

    fun enable(){
        enabled = true
        updatePresentations()
    }

    /**
     * Data is valid only when it exists and both its title and its link pass Strings.isNotBlank.
     */
    fun isSharingDataValid() = sharingData?.let { Strings.isNotBlank(it.title) && Strings.isNotBlank(it.link) } ?: false

    fun setPopUpVisible(popUpVisible: Boolean){
        this.popUpVisible = popUpVisible
        updatePresentations()
    }

    /** A tap on the share button hands the current data to the listeners. */
    fun onShareClicked() = notifyListeners()

    fun notifyListeners(){
        // Passes sharingData even when it is null, for example after a fragment was removed.
        listeners.notifyAll { entry: Listener -> entry.onShare(sharingData) }
    }

    fun setSharingData(sharingData: SharingDataCopy){
        this.sharingData = sharingData
        updatePresentations()
    }

    fun updatePresentations(){
        // Direct mode skips the show and hide checks. Clearing the data after notifying keeps a
        // later update from sending it again.
        if(appConfig.getFeature("sharing.direct_mode")&&isSharingDataValid()){
            listeners.notifyAll { entry: Listener -> entry.onShare(sharingData) }
            sharingData = null
            return
        }
        for (presentation:Presentation in presentations){
            // Example: enabled with valid data but still scrolling hides every presentation until
            // run() resets the flag.
            if(enabled&&isSharingDataValid()&&!scrolling&&!popUpVisible){
                presentation.show()
            }else{
                presentation.hide()
            }
        }
    }

    override fun run() {
        scrolling = false
        updatePresentations()
    }
}
