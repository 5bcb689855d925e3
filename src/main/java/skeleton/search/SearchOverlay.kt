package skeleton.search

import skeleton.util.Listeners

interface SearchOverlay {
    val listeners: Listeners<SearchStateListener>

    fun add(listener: SearchStateListener) = listeners.add(listener)

    fun remove(listener: SearchStateListener) = listeners.remove(listener)

    fun show()

    /**
     * Tells the listeners that the overlay is hidden; overlays call it from their own hide.
     */
    fun hide() = listeners.notifyAll { it.onHidden() }

    interface SearchStateListener {
        fun onShown()

        fun onHidden()
    }

    companion object {
        /**
         * In milliseconds, so 250 means a quarter of a second.
         */
        const val FAB_DISPLAY_DELAY_MS = 250L
    }
}
