/*
 * Builds the persisted onboarding store: an OnboardingStateStore whose delegate starts with data
 * false, backed by preferences named "onboarding_state" and created through PersistentStores with
 * an empty seed.
 */
package skeleton.ogkitcompat

import android.content.Context
import com.ralnenix.ogkit.onboarding.OnboardingState
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import persistence.PersistentStores
import statestore.OnboardingStateStore
import statestore.PreferenceStore

internal object OnboardingStateStoreDefinition : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val context = scope.androidContext()
        val delegate = OnboardingState(data = false)
        // The seed producer ignores the context and yields an empty list, so no seed entries reach
        // PersistentStores.create.
        val produceSeed: (Context) -> List<Any?> = { emptyList() }
        val seed = produceSeed(context)
        return PersistentStores.create(
            OnboardingStateStore(delegate),
            seed,
            PreferenceStore(context, "onboarding_state")
        )
    }

}
