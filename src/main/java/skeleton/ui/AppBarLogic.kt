/*
 * Declares the app bar contract: listeners subscribe to offset changes reported through
 * onOffsetChanged, and the attached presentation carries out the show, collapse, hide and expand
 * requests.
 */
package skeleton.ui

interface AppBarLogic {
    interface Presentation {
        fun hide()
        fun expand()
        fun show()
        fun collapse()
    }

    interface Listener {
        fun onOffsetChanged(offset: Int, visibleSpaceFraction: Float)
    }

    fun add(appBarListener: Listener)
    fun remove(appBarListener: Listener)

    fun attachPresentation(presentation: Presentation)
    fun detachPresentation(presentation: Presentation)

    fun onOffsetChanged(offset: Int, visibleSpaceFraction: Float)

    fun show()
    fun collapse()
    fun hide()
}
