/*
 * Hides or shows the toolbar by sliding it and the main content container up by the toolbar's
 * height, and stretches the container into the freed space. On ON_START the listener looks up both
 * views once, queues a capture of the container's laid-out height, and reapplies a non-default
 * mode after layout. ON_DESTROY drops the views. setDisplayMode records the mode but applies it at
 * once only while views exist; otherwise the next ON_START applies it.
 */
package extension.main

import android.view.View
import android.view.ViewGroup
import app.R
import main.MainActivity
import skeleton.log.Log
import skeleton.main.MainLifeCycle

class SetActivityDisplayMode : MainLifeCycle.Listener {

    private var currentMode: ActivityDisplayMode = ActivityDisplayMode.DEFAULT
    private var views: Views? = null

    /**
     * originalMainContainerHeight stays null until the posted capture runs, and until then
     * setToolbarVisible changes only the translation, not the height.
     */
    data class Views(
        private val toolbar: View,
        private val mainContentContainer: View,
        private var originalMainContainerHeight: Int? = null
    ) {

        fun setToolbarVisible(visible: Boolean){
            // With a 150px toolbar and a captured height of 1000, hiding sets the height to 1150
            // and both translations to -150, while showing restores 1000 and 0.
            val toolbarHeightOffset: Int = if (visible) {
                0
            } else {
                toolbar.height
            }
            originalMainContainerHeight?.let { 
                val layoutParams = mainContentContainer.layoutParams
                layoutParams.width = mainContentContainer.layoutParams.width
                layoutParams.height = it + toolbarHeightOffset 
                mainContentContainer.layoutParams = layoutParams
            }
            (mainContentContainer.parent as? ViewGroup)?.forceLayout()
            val yTranslation: Float = if (visible) {
                0f
            } else {
                -toolbar.height.toFloat()
            }
            listOf(toolbar, mainContentContainer).forEach {
                it.translationY = yTranslation
            }
        }

        // Remembers the container's height once it has been laid out
        fun postHeightCapture() {
            mainContentContainer.post {
                originalMainContainerHeight = mainContentContainer.height
            }
        }
    }

    fun setDisplayMode(displayMode: ActivityDisplayMode) {
        if (currentMode == displayMode) {
            // Already set to the requested display mode
            return
        }

        currentMode = displayMode
        Log.debug("Setting activity display mode: $displayMode")
        val toolbarVisible = when (displayMode) {
            ActivityDisplayMode.DEFAULT -> true
            ActivityDisplayMode.NO_ACTION_BAR -> false
        }
        views?.setToolbarVisible(toolbarVisible)
    }

    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any?) {
        when (event) {
            MainLifeCycle.Event.ON_START -> {
                if (views == null) {
                    val toolbar = activity.findViewById<View>(R.id.toolbar)
                    val mainContentContainer = activity.findViewById<View>(R.id.main_content_container)
                    views = Views(toolbar, mainContentContainer).apply { postHeightCapture() }
                    // Posted so it runs after the pending layout, when toolbar.height holds a
                    // measured size instead of zero.
                    if (currentMode != ActivityDisplayMode.DEFAULT) toolbar.post { views?.setToolbarVisible(false) }
                }
            }
            MainLifeCycle.Event.ON_DESTROY -> {
                // currentMode is kept, so the next ON_START looks up views from the new activity
                // and reapplies a hidden toolbar.
                views = null
            }
            else -> { }
        }
    }
}
