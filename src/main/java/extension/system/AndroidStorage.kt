/*
 * Keeps key-value settings in SharedPreferences and forwards each preference change to registered
 * storage listeners. The change listener is registered in inject and removed in release, so
 * notifications only arrive between those calls. Search history is stored as JSON under a fixed
 * key and restored into the class of the default passed in.
 */
package extension.system

import android.content.SharedPreferences
import skeleton.di.Component
import skeleton.util.getAllLazyListeners
import skeleton.log.Log
import skeleton.system.Storage
import skeleton.util.Json

class AndroidStorage(
	private val sharedPreferences: SharedPreferences,
	private val json: Json
) : Component, Storage, SharedPreferences.OnSharedPreferenceChangeListener {
	private val listeners by getAllLazyListeners<Storage.Listener>()

	override fun putString(key: String, value: String?) {
		// A null value removes the key instead of storing null.
		if (value != null) sharedPreferences.edit().putString(key, value).apply()
		else sharedPreferences.edit().remove(key).apply()
	}

	/**
	 * Takes the value before the key, the reverse of putString and putBoolean; getInt likewise
	 * takes the default first.
	 */
	override fun putInt(value: Int, key: String) =
		sharedPreferences.edit().putInt(key, value).apply()

	override fun remove(listener: Storage.Listener) {
		listeners.remove(listener)
	}

	override fun getString(key: String, defValue: String?): String? =
		sharedPreferences.getString(key, defValue)

	override fun add(listener: Storage.Listener) {
		listeners.add(listener)
	}

	override fun getInt(defValue: Int, key: String) = sharedPreferences.getInt(key, defValue)

	/**
	 * Returns the given default when no history is saved or parsing fails; with saved history and
	 * a null default, the !! throws inside the try and the null default is returned.
	 */
	override fun <T> loadHistory(historyItems: T): T = try {
		sharedPreferences.getString(
			"extension.search.HISTORY_ITEMS",
			null
		)?.let {
			json.fromJson(it, historyItems!!.javaClass)
		} ?: historyItems
	} catch (e: Throwable) {
		Log.warn(e, "failed restoring model for %s - ignored", "extension.search.HISTORY_ITEMS")
		historyItems
	}

	override fun contains(key: String): Boolean = sharedPreferences.contains(key)

	override fun putBoolean(key: String, value: Boolean) =
		sharedPreferences.edit().putBoolean(key, value).apply()

	override fun getBoolean(key: String, defValue: Boolean): Boolean =
		sharedPreferences.getBoolean(key, defValue)

	override fun remove(key: String) = sharedPreferences.edit().remove(key).apply()

	override fun inject() {
		sharedPreferences.registerOnSharedPreferenceChangeListener(this)
	}

	override fun release() {
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
	}

	override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
		listeners.notifyAll { it.onChanged(key) }
	}

	override fun saveHistory(historyItems: Any) {
		putString("extension.search.HISTORY_ITEMS", json.toJson(historyItems))
	}

	/**
	 * Stored as a long under its own key and written asynchronously by apply.
	 */
	override fun savePushConsentDate(timestamp: Long) {
		sharedPreferences.edit().putLong("optional.push.user_consent_date", timestamp).apply()
	}
}
