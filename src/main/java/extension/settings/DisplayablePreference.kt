/*
 * Marks a preference that displays its own UI when the settings screen opens it.
 */
package extension.settings

interface DisplayablePreference {
    fun show()
}
