package skeleton.ogkitcompat

import a4.d_2
import android.content.Context
import androidx.navigation.z_2
import d4.ClassScanner
import xq.MigrateSharedPreferences

/**
 * The file name is the package name plus "_preferences", for example com.example.app_preferences.
 */
internal val PreferencesDataStore = { context: Context ->
    z_2.x(
        d_2(
            context,
            ClassScanner.concat(context.packageName, "_preferences"),
            androidx.navigation.fragment.d_2.q("skeleton.main.SEEN_FIRST_LAUNCH"),
            MigrateSharedPreferences(null),
        )
    )
}
