package skeleton.search

import skeleton.util.Listeners

interface SearchOverlay {
    val listeners: Listeners<SearchStateListener>

    fun add(listener: SearchStateListener)

    fun remove(listener: SearchStateListener)

    fun show()

    fun hide()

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
