/*
 * Blocks app start while an update is mandatory: decide fetches updates and turns the first
 * AppUpdate.Required into an Interrupt that carries its info and prevents app start.
 */
package skeleton.ogkitcompat.bouncer

import com.ralnenix.ogkit.update.AppUpdateRepository
import com.ralnenix.ogkit.splash.SplashContributor
import com.ralnenix.ogkit.update.AppUpdate

class ForceAppUpdateSplashContributor(private val updateRepository: AppUpdateRepository) : SplashContributor {
    override suspend fun decide(): SplashContributor.Result {
        // An empty list, or one with no Required entry, yields null here and so Continue.
        return when (
            val app =
                updateRepository.fetchUpdates()
                    .filterIsInstance<AppUpdate.Required>().firstOrNull()
        ) {
            is AppUpdate.Required -> SplashContributor.Result.Interrupt(
                SplashContributor.Reason.ForceUpdate(app.info),
                SplashContributor.Policy.PREVENT_APP_START
            )
            else -> SplashContributor.Result.Continue
        }
    }
}
