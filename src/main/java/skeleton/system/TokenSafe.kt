/*
 * Keeps tokens in memory, grouped by environment name. A lookup first returns an app-config
 * override under "token.override.<key>". Next it tries the environment named in storage, or else
 * the config's default environment, and last the "default" environment. store writes into
 * "default", while setConfigToken writes into "config", which lookups reach only when it is the
 * current environment.
 */
package skeleton.system

import skeleton.config.AppConfig

class TokenSafe(
    private val appConfig: AppConfig,
    private val storage: Storage
) {
    enum class TokenKey {
        CONTENT_DOWNLOAD_AUTH,
        NAVIGATION_ASSORTMENT_API_KEY,
        NAVIGATION_ASSORTMENT_AUTH,
        NAVIGATION_SERVICE_API_KEY,
        NAVIGATION_SERVICE_AUTH,
        RETRIEVAL_IMAGE_API_KEY,
        RETRIEVAL_DEFAULT_API_KEY,
        RETRIEVAL_DEFAULT_AUTH,
        SHOP_AUTH_PASSWORD,
        SHOP_AUTH_USER_NAME,
        SHOP_FINDER_AUTH_KEY,
        RETRIEVAL_CONFIG_ACCEPT,
        RETRIEVAL_CONFIG_API_KEY,
        RETRIEVAL_CONFIG_AUTH,
        TRACKING_ADJUST_SECRET,
        TRACKING_ADJUST_TOKEN,
        SEARCH_SUGGESTION_API_KEY,
        DEALS_API_KEY
    }

    companion object {
        private const val ENV_TOKEN_PREFIX = "ENV_TOKEN_"
        private const val DEFAULT_ENVIRONMENT = "default"
    }

    private val tokens = HashMap<String, HashMap<String, String?>>()

    fun getToken(key: String): String? {
        val overriden = appConfig.getString("token.override.$key")
        if (overriden != null) return overriden

        val currentEnv = storage.getString("skeleton.misc.ENVIRONMENT", appConfig.getString("environments.default"))

        return (if (currentEnv != null) tokens[currentEnv]?.get(key) else null)
            ?: tokens[DEFAULT_ENVIRONMENT]?.get(key)
    }

    fun getTokenByKey(key: TokenKey): String? = getToken(key.name)

    fun store(key: TokenKey, value: String?) = storeToken(key.name, value, DEFAULT_ENVIRONMENT)

    fun setConfigToken(key: TokenKey, value: String?) = storeToken(key.name, value, "config")

    /**
     * Stores it in a specific environment namespace
     */
    fun storeToken(key: String, value: String?, env: String) {
        // Creates an environment's map on its first write. Storing null for a key makes lookups in
        // that environment fall through to "default".
        tokens.getOrPut(env) {
            HashMap()
        }[key] = value
    }
}
