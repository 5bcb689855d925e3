package skeleton.ogkitcompat

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import d4.ClassScanner

/**
 * The file name is the package name plus "_preferences", for example com.example.app_preferences.
 */
internal val PreferencesDataStore = { context: Context ->
    listOf(
        SharedPreferencesMigration(
            context,
            ClassScanner.concat(context.packageName, "_preferences"),
            setOf("skeleton.main.SEEN_FIRST_LAUNCH"),
        )
    )
}
