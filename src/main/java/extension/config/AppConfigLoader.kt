/*
 * Contract for reloading app configuration and notifying registered listeners of loading, results
 * and errors.
 */
package extension.config

interface AppConfigLoader {

    fun refresh()
    fun add(listener: Listener)
    fun remove(listener: Listener)

    interface Listener {
        fun onLoading()
        fun onConfigLoaded(config: HashMapAppConfig)
        fun onError(throwable: Throwable)
    }

}
