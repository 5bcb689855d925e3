/*
 * Holds a shown/hidden flag for the shop UI and applies it to the single attached presentation. It
 * also keeps a scroll listener group built lazily from Koin. The flag outlives presentations, so a
 * newly set presentation gets the current state at once.
 */
package skeleton.shop

import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

class ShopUi {

    fun setPresentation(presentation: Presentation) {
        if (this.presentation === presentation) return
        this.presentation = presentation
        refreshPresentation()
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * The identity check means a stale presentation cannot clear a newer one.
     */
    fun clearPresentation(presentation: Presentation) {
        if (this.presentation !== presentation) return
        this.presentation = null
    }

    val listeners: Listeners<Listener> by lazy {
        val classes = GlobalContext.get().getAll<Listener>()
        // keeps only the first listener for each key
        val seen = HashSet<Any>()
        val uniq = ArrayList<Listener>()
        for (listener in classes) {
            if (seen.add(listener)) {
                uniq.add(listener)
            }
        }
        Listeners<Listener>(ShopUi::class.java, uniq.toTypedArray())
    }

    private var presentation: Presentation? = null
    /**
     * Starts as shown, so a presentation set before any hide gets show().
     */
    private var showing = true

    /**
     * Repeated calls with the same state do nothing, so the presentation sees hide or show only
     * when the state changes.
     */
    fun hide() {
        if (!showing) return
        showing = false

        refreshPresentation()
    }

    fun show() {
        if (showing) return
        showing = true

        refreshPresentation()
    }

    fun refreshPresentation() {
        val p = presentation ?: return
        if (showing) {
            p.show()
        } else {
            p.hide()
        }
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onScroll()
    }

    interface Presentation {
        fun hide()
        fun show()
    }

}
