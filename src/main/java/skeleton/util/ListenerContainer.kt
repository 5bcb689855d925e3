package skeleton.util

interface ListenerContainer<T> {

    /**
     * Items here have the same type T that listeners holds.
     */
    fun add(item: T)

    fun remove(item: T)

    val listeners: Listeners<T>

}
