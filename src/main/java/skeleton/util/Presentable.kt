package skeleton.util

interface Presentable<T> {

    /**
     * Takes a model of the same type T that model exposes.
     */
    fun present(model: T)

    fun clear()

    val model: T

    /**
     * Called once a presentation is bound; does nothing unless overridden.
     */
    fun onPresented() {}

}
