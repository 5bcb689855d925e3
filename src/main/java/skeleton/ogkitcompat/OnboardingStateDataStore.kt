package skeleton.ogkitcompat

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStore

/**
 * The onboarding state, in the preferences DataStore "onboarding_state"; on first use it takes
 * over the first-launch flag from the app's default shared preferences.
 */
val Context.onboardingStateDataStore by preferencesDataStore(
    name = "onboarding_state",
    produceMigrations = { context ->
        listOf(SharedPreferencesMigration(context, context.packageName + "_preferences", setOf("skeleton.main.SEEN_FIRST_LAUNCH")))
    },
)
