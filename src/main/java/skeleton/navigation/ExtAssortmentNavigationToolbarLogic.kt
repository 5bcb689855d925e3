package skeleton.navigation

import appcontext.AppContext
import arrayutil.ArraysUtil
import classscan.ClassScanner
import collectionutil.CollectionsUtil
import skeleton.util.Listeners

class ExtAssortmentNavigationToolbarLogic {

    // every registered listener, each one only once
    private val listeners: Listeners<Listener> by lazy {
        // A listener the scan returns more than once goes into unique only the first time
        // addIfAbsent reports it new to seen, so scan order is kept.
        val seen = HashSet<Listener>()
        val unique = ArrayList<Listener>()
        for (item in ClassScanner.findAll(
            Listener::class.java,
            AppContext.current().container.root
        )) {
            if (CollectionsUtil.addIfAbsent(item, seen)) {
                unique.add(item)
            }
        }
        val array = unique.toTypedArray()
        ArraysUtil.toListeners(
            array,
            "null cannot be cast to non-null type kotlin.Array<T of kotlin.collections.ArraysKt__ArraysJVMKt.toTypedArray>",
            ExtAssortmentNavigationToolbarLogic::class.java,
            array
        ) as Listeners<Listener>
    }

    private var presentation: Presentation? = null
    private var title: CharSequence? = null

    /**
     * The title is stored even when no presentation is attached; only an attached presentation is
     * told of the change.
     */
    fun setTitle(title: String) {
        this.title = title

        this.presentation?.onTitleChanged()
    }

    /**
     * Touching listeners here runs the lazy scan on the first add or remove.
     */
    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Presentation {
        fun onTitleChanged()
    }

    interface Listener
}
