package onboarding

import appconfig.ConfigContributor
import main.OnboardingConfiguration

/**
 * Contributes the app's onboarding configuration.
 */
class OnboardingConfigurationProvider(val configuration: OnboardingConfiguration) : ConfigContributor
