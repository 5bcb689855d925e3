/*
 * Given a Context, returns one DataStore migration that moves the SEEN_FIRST_LAUNCH key out of the
 * app's default SharedPreferences file.
 */
package skeleton.ogkitcompat

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration

internal val PreferencesDataStore = { context: Context ->
    listOf(
        SharedPreferencesMigration(
            context,
            context.packageName + "_preferences",
            setOf("skeleton.main.SEEN_FIRST_LAUNCH"),
        )
    )
}
