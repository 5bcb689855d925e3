/*
 * Implementers supply the listeners collection, and add and remove pass straight to it.
 */
package skeleton.util

interface ListenerContainer<T> {

    fun add(item: T) { listeners.add(item) }

    fun remove(item: T) { listeners.remove(item) }

    val listeners: Listeners<T>

}
