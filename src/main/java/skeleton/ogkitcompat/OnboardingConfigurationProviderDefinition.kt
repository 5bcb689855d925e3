/*
 * Koin definition that resolves the scope's OnboardingConfiguration once per invocation and passes
 * it straight into a new OnboardingConfigurationProvider.
 */
package skeleton.ogkitcompat

import main.OnboardingConfiguration
import onboarding.OnboardingConfigurationProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingConfigurationProviderDefinition : (Scope, ParametersHolder) -> OnboardingConfigurationProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingConfigurationProvider {
        val configuration: OnboardingConfiguration = scope.get()
        return OnboardingConfigurationProvider(configuration)
    }

}
