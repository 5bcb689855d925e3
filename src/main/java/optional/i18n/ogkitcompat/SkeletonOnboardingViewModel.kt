/*
 * Onboarding view model that passes the app's own feature config to the base listener class and
 * adds country handling. The config flow reaches the base class through a mapping adapter and is
 * also kept here as a StateFlow for building the shop link. Start, stop and proceeding to the shop
 * each mark the user choice.
 */
package optional.i18n.ogkitcompat

import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import com.ralnenix.ogkit.base.environment.SystemLocaleEnvironmentMapping
import com.ralnenix.ogkit.base.environment.UserFacingEnvironmentsProvider
import com.ralnenix.ogkit.onboarding.OnboardingFeatureConfig
import com.ralnenix.ogkit.onboarding.OnboardingRepository
import com.ralnenix.ogkit.splash.SplashConfig
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import intent.IntentConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import onboarding.JsDialogCancelListener
import onboarding.OnboardingAction
import onboarding.OnboardingUiState
import optional.i18n.OptCountrySupport
import skeleton.util.Uris
import unnamed.SkeletonOnboardingFeatureConfig
import viewmodel.stateFlowOf

class SkeletonOnboardingViewModel(
    private val environmentRepository: EnvironmentRepository,
    environmentsProvider: UserFacingEnvironmentsProvider,
    onboardingRepository: OnboardingRepository,
    private val splashConfig: SplashConfig,
    trackingDealer: TrackingDealer,
    systemLocaleEnvironmentMapping: SystemLocaleEnvironmentMapping,
    featureConfig: Flow<SkeletonOnboardingFeatureConfig>,
    private val countrySupport: OptCountrySupport
) : JsDialogCancelListener(
    environmentRepository = environmentRepository,
    environmentsProvider = environmentsProvider,
    onboardingRepository = onboardingRepository,
    splashConfig = splashConfig,
    trackingDealer = trackingDealer,
    systemLocaleEnvironmentMapping = systemLocaleEnvironmentMapping,
    featureConfigFlow = object : Flow<OnboardingFeatureConfig> {
        /**
         * Each collection of this adapter collects the constructor flow anew. Every
         * SkeletonOnboardingFeatureConfig is copied field by field into an
         * OnboardingFeatureConfig, so fields not listed here, such as toShop, stay only in the app
         * config.
         */
        override suspend fun collect(collector: FlowCollector<OnboardingFeatureConfig>) {
            featureConfig.collect { config ->
                collector.emit(
                    OnboardingFeatureConfig(
                        login = config.login,
                        registration = config.registration,
                        showLoginButton = config.showLoginButton,
                        showRegisterButton = config.showRegisterButton,
                        isEnabled = config.isEnabled,
                        identifier = config.identifier
                    )
                )
            }
        }
    }
) {

    // Gives proceedToShop a synchronous read of the latest config. Eagerly starts collecting at
    // construction, independently of the base class's collection. Until the first emission, the
    // value is a default-constructed SkeletonOnboardingFeatureConfig.
    private val featureConfig: StateFlow<SkeletonOnboardingFeatureConfig> = featureConfig
        .stateIn(viewModelScope, SharingStarted.Eagerly, SkeletonOnboardingFeatureConfig())

    init {
        viewModelScope.launch {
            // Runs once at construction: a Loaded state gets isLoading cleared, and any other
            // state is left unchanged.
            stateFlowOf<OnboardingUiState>()
                .update { stateValue ->
                    when (stateValue) {
                        is OnboardingUiState.Loaded -> stateValue.copy(isLoading = false)
                        else -> stateValue
                    }
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // The same call is made in onStop and at the end of proceedToShop, so one pass through
        // onboarding calls it several times.
        countrySupport.markUserChoice()
    }

    override fun onStop() {
        super.onStop()
        countrySupport.markUserChoice()
    }

    // Onboarding is completed before the target is built. A StartActivity action is then sent,
    // followed by OnboardingComplete and ToShopClick tracking in that order.
    override fun proceedToShop() {
        completeOnboarding()
        
        val shopActivityClass = splashConfig.activityClass
        // encodedQuery replaces the deeplink's whole query with appendQueryParameterToDeeplinks.
        // Without a deeplink, the target is toShop resolved against the environment's baseUrl.
        val deeplinkNavigationConfig = deeplinkUri()
            ?.buildUpon()
            ?.encodedQuery(featureConfig.value.appendQueryParameterToDeeplinks)
            ?.build()
            ?: Uris.resolve(environmentRepository.environment.baseUrl, featureConfig.value.toShop).toUri()

        // For example, a deeplink whose query is a=1, with appendQueryParameterToDeeplinks set to
        // b=2, yields the same deeplink with query b=2 only. A null deeplinkUri falls back to the
        // resolved toShop URI.
        val intentConfig = IntentConfig(
            shopActivityClass,
            deeplinkNavigationConfig = deeplinkNavigationConfig
        )

        sendAction(OnboardingAction.StartActivity(config = intentConfig))
        track(JsDialogCancelListener.TrackingEvent.OnboardingComplete)
        track(JsDialogCancelListener.TrackingEvent.ToShopClick)

        countrySupport.markUserChoice()
    }
}
