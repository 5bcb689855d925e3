/*
 * Keeps the locale chooser in step with the environment: from post-creation on, each emitted
 * environment state is collected in the given scope, and its locale string is passed to setLocale.
 */
package optional.i18n.ogkitcompat

import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import skeleton.Priority
import skeleton.di.PostCreate
import skeleton.misc.LocaleChooser

@Priority(Priority.Value.EARLY)
internal class ChangeLocaleOnCountryChange(
    private val localeChooser: LocaleChooser,
    private val environmentRepository: EnvironmentRepository,
    private val coroutineScope: CoroutineScope
) : PostCreate {

    override fun onPostCreate() {
        environmentRepository.environmentState
            .onEach {
                val newLocale = it.locale.toString()

                // Environments whose locale string is "default" never change the chosen locale.
                if (newLocale == "default") {
                    return@onEach
                }

                if (newLocale == localeChooser.locale) {
                    // do not override it if we already have the locale set
                    return@onEach
                }

                // This is reached only for a new locale, so emitting the same locale again causes
                // no further setLocale call.
                localeChooser.setLocale(newLocale)
            }
            .launchIn(coroutineScope)
    }
}
