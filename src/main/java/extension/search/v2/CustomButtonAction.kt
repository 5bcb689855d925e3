/*
 * Keeps the set of listeners it was constructed with, which add and remove change, and calls
 * onTriggered on each one whenever notifyListeners runs.
 */
package extension.search.v2

internal class CustomButtonAction(
    private val listeners: MutableSet<Listener>
) {

    fun notifyListeners() {
        for (listener in listeners) {
            listener.onTriggered()
        }
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {

        fun onTriggered()
    }
}
