/*
 * Adds change listeners, override loading with optional notification, and reloading to the config
 * reader.
 */
package skeleton.config

interface AppConfigProvider : AppConfig {
    
    interface Listener {
        fun onConfigChanged(config: AppConfig)
    }

    fun add(listener: Listener)
    fun remove(listener: Listener)
    fun loadOverrides(config: Map<String, Any>, notify: Boolean)
    fun reload()
}
