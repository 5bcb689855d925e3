package skeleton.system

interface Storage {

    interface Listener {
        fun onChanged(key: String)
    }

    fun add(listener: Listener)
    fun remove(listener: Listener)

    fun getString(key: String, defaultValue: String?): String?
    fun putString(key: String, value: String?)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
    /**
     * Takes the default before the key, the reverse of getString and getBoolean; putInt likewise
     * takes the value first.
     */
    fun getInt(defaultValue: Int, key: String): Int
    fun putInt(value: Int, key: String)
    fun contains(key: String): Boolean
    fun remove(key: String)
    fun saveHistory(history: Any)
    fun savePushConsentDate(timestamp: Long)
    fun <T> loadHistory(history: T): T
}
