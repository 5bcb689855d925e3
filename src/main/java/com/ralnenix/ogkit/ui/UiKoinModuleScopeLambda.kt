/*
 * Builds the objects behind a set of Koin definitions: UiKoinModuleScopeLambda is a definition
 * function whose classId selects, in a single when, which object to construct, and every
 * dependency is pulled from the given Scope. Some cases stack on one another through the scope:
 * cases 12 to 14 build TrackingConsentLocalDataSource, TrackingConsent and TrackingDealer, each
 * resolving the previous one by type. Feature settings come from the private getConfigFlow helper.
 * It reads a configuration under its primary and alternative identifiers and falls back to a
 * default built by reflection. Some cases pass that flow on as it is, and others first turn it
 * into an eager StateFlow.
 */
package com.ralnenix.ogkit.ui

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.review.ReviewManager
import com.ralnenix.appkit.l10n.OGL10nImplDelegate
import com.ralnenix.blossom.ogkitcompat.splash.BlossomSplashConfig
import com.ralnenix.ogkit.base.configuration.AlternativeFeatureId
import com.ralnenix.ogkit.base.configuration.ConfigurationRepository
import com.ralnenix.ogkit.base.configuration.FeatureConfiguration
import com.ralnenix.ogkit.base.tenant.DefaultUserFacingTenantsProvider
import com.ralnenix.ogkit.base.tenant.TenantHostAssociationProvider
import com.ralnenix.ogkit.base.tenant.TenantRepository
import com.ralnenix.ogkit.network.SessionRepository
import com.ralnenix.ogkit.review.CoolDownPermission
import com.ralnenix.ogkit.review.ReviewFeatureConfiguration
import com.ralnenix.ogkit.sharing.Sharing
import com.ralnenix.ogkit.splash.SplashDeepLinkProvider
import com.ralnenix.ogkit.splash.SplashViewModel
import com.ralnenix.ogkit.tenantselection.TenantSelectionElementCatalogContributor
import com.ralnenix.ogkit.tenantselection.TenantSelectionViewModel
import com.ralnenix.ogkit.tracking.api.TrackingDealer
import com.ralnenix.ogkit.tracking.api.TrackingFeatureConfiguration
import com.ralnenix.ogkit.tracking.api.TrackingService
import com.ralnenix.ogkit.tracking.api.TrackingServices
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsent
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsentLocalDataSource
import com.ralnenix.ogkit.tracking.api.consent.TrackingConsentState
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.ButtonElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.ListItemCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.SwitchElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarCatalogContributor
import com.ralnenix.ogkit.ui.theme.DefaultOGThemeConfiguration
import com.ralnenix.ogkit.ui.util.AccessibilityAnnouncer
import com.ralnenix.ogkit.update.AppUpdateElementCatalogContributor
import com.ralnenix.ogkit.update.AppUpdateFeatureConfiguration
import com.ralnenix.ogkit.update.AppUpdateViewModel
import com.ralnenix.ogkit.update.inapp.InAppUpdateRepository
import java.io.InputStream
import java.io.OutputStream
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Config flow for [T], including its alternative identifiers, with the default instance as fallback.
 */
private inline fun <reified T : FeatureConfiguration> ConfigurationRepository.getConfigFlow(): Flow<T> {
    // createInstance needs a constructor with no required parameters and throws otherwise. The
    // instance provides the identifier and also serves as the fallback value.
    val configuration = T::class.createInstance()
    // Alternative identifiers come from the AlternativeFeatureId annotations on T. When there are
    // none, only the primary identifier is read.
    val alternativeIds = configuration.javaClass.getAnnotationsByType(AlternativeFeatureId::class.java)
    val primary = getOrNull(configuration.identifier, serializer<T>())
    if (alternativeIds.isEmpty()) {
        // A null from the repository is replaced by the default instance.
        return primary.map { it ?: configuration }
    }
    // The primary flow is placed first, so it takes priority over every alternative.
    val flows = listOf(primary) + alternativeIds.map { getOrNull(it.identifier, serializer<T>()) }
    // The left fold keeps the first non-null value in list order. For example, with primary =
    // null, first alternative = A and second = B, combining primary with A gives A, and combining
    // that with B still gives A. B is used only when both earlier values are null. combine emits
    // nothing until every flow has emitted at least once.
    return flows
        .reduce { acc, flow -> combine(acc, flow) { first, second -> first ?: second } }
        .map { it ?: configuration }
}

class UiKoinModuleScopeLambda(val classId: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Each invoke builds a new object. Any classId not matched below, including negative values
     * and values above 28, falls through to the else branch.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = when (classId) {
        0 -> OGL10nImplDelegate(scope.androidContext())
        // Builds a preferences DataStore whose file is named coolDownAppReviewPermission.
        // produceFile is a lambda, so the DataStore itself computes the path.
        1 -> PreferenceDataStoreFactory.create(
        produceFile = { scope.androidContext().preferencesDataStoreFile("coolDownAppReviewPermission") },
      )
        // The data store is resolved by the qualifier coolDownAppReviewPermission, not by type.
        // stateIn with Eagerly starts collecting at once in the scope's coroutine scope. It holds
        // a fresh default ReviewFeatureConfiguration until the first combined value arrives.
        2 -> CoolDownPermission(
        dataStore = scope.get(named("coolDownAppReviewPermission")),
        featureConfig = scope.get<ConfigurationRepository>().getConfigFlow<ReviewFeatureConfiguration>()
          .stateIn(scope.getCoroutineScope(), SharingStarted.Eagerly, ReviewFeatureConfiguration::class.createInstance()),
      )
        // Here reviewConfiguration is passed as the cold flow, so nothing is read until
        // PlayStoreInAppReview collects it. Cases 2, 4 and 5 instead receive an eager StateFlow.
        3 -> com.ralnenix.ogkit.review.PlayStoreInAppReview(
        reviewManager = scope.get<ReviewManager>(),
        coroutineScope = scope.getCoroutineScope(),
        activityListener = scope.get<com.ralnenix.ogkit.base.ActivityListener>(),
        coolDownPermission = scope.get<com.ralnenix.ogkit.review.AppReviewPermission>(),
        reviewConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<ReviewFeatureConfiguration>(),
      )
        // Every construction starts another eager collection, and it keeps running for as long as
        // the scope's coroutine scope does.
        4 -> com.ralnenix.ogkit.review.AppReviewCheckoutCompletedHandler(
        appReview = scope.get<com.ralnenix.ogkit.review.PlayStoreInAppReview>(),
        reviewConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<ReviewFeatureConfiguration>()
          .stateIn(scope.getCoroutineScope(), SharingStarted.Eagerly, ReviewFeatureConfiguration::class.createInstance()),
      )
        5 -> com.ralnenix.ogkit.review.AppReviewUrlHandler(
        appReview = scope.get<com.ralnenix.ogkit.review.PlayStoreInAppReview>(),
        reviewConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<ReviewFeatureConfiguration>()
          .stateIn(scope.getCoroutineScope(), SharingStarted.Eagerly, ReviewFeatureConfiguration::class.createInstance()),
        coroutineScope = scope.getCoroutineScope(),
      )
        6 -> Sharing(
        scope.get<com.ralnenix.ogkit.base.ActivityListener>(),
      )
        7 -> SplashDeepLinkProvider(
        tenantHostAssociationProvider = scope.get<TenantHostAssociationProvider>(),
      )
        8 -> SplashViewModel(
        splashConfig = scope.get<BlossomSplashConfig>(),
        sessionRepository = scope.get<SessionRepository>(),
        activityListener = scope.get<com.ralnenix.ogkit.base.ActivityListener>(),
        splashDeepLinkProvider = scope.get<SplashDeepLinkProvider>(),
        performance = scope.get<com.ralnenix.ogkit.base.performance.Performance>(),
      )
        9 -> TenantSelectionViewModel(
        userFacingTenantsProvider = scope.get<DefaultUserFacingTenantsProvider>(),
        tenantRepository = scope.get<TenantRepository>(),
        dealer = scope.get<TrackingDealer>(),
      )
        10 -> TenantSelectionElementCatalogContributor { tenantSelectionElements() }
        // Builds a JSON-backed DataStore of TrackingConsentState in tracking_consent.json. Its
        // default state holds an empty map and false.
        11 -> {
          val context: Context = scope.get()
          val defaultState = TrackingConsentState(emptyMap(), false)
          DataStoreFactory.create(
            serializer = object : Serializer<TrackingConsentState> {
              override val defaultValue: TrackingConsentState = defaultState

              override suspend fun readFrom(input: InputStream): TrackingConsentState =
                try {
                  // Reads the whole stream into memory and decodes it as UTF-8 JSON.
                  Json.decodeFromString<TrackingConsentState>(input.readBytes().decodeToString())
                } catch (e: SerializationException) {
                  // Wrapping the error in CorruptionException is what makes DataStore pass it to
                  // the corruption handler below. Exceptions of other types are not caught here.
                  throw CorruptionException("Cannot read tracking consent.", e)
                }

              override suspend fun writeTo(t: TrackingConsentState, output: OutputStream) {
                // Encodes the whole state as JSON and writes it as UTF-8 bytes, mirroring
                // readFrom.
                output.write(Json.encodeToString(t).encodeToByteArray())
              }
            },
            corruptionHandler = ReplaceFileCorruptionHandler {
              // Stored content that cannot be decoded is replaced with the default state, so
              // unreadable consent data resets to an empty map and false.
              defaultState
            },
            migrations = emptyList(),
            produceFile = {
              context.dataStoreFile("tracking_consent.json")
            },
          )
        }
        // The data store type is inferred from the constructor parameter and resolved from the
        // scope.
        12 -> TrackingConsentLocalDataSource(
        dataStore = scope.get(),
      )
        13 -> TrackingConsent(
        coroutineScope = scope.getCoroutineScope(),
        preferenceStore = scope.get<TrackingConsentLocalDataSource>(),
      )
        // TrackingDealer receives the consent object and an eager StateFlow of tracking settings.
        // That flow starts at the default TrackingFeatureConfiguration.
        14 -> TrackingDealer(
        coroutineScope = scope.getCoroutineScope(),
        trackingConsent = scope.get<TrackingConsent>(),
        trackingConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<TrackingFeatureConfiguration>()
          .stateIn(scope.getCoroutineScope(), SharingStarted.Eagerly, TrackingFeatureConfiguration::class.createInstance()),
      )
        // getAll collects every TrackingService in the scope. distinctBy keeps the first instance
        // of each concrete class, so a second definition of the same class is dropped.
        15 -> TrackingServices(
        // one service per class
        services = scope.getAll<TrackingService>().distinctBy { it::class },
      )
        16 -> DefaultOGThemeConfiguration(
        ogL10n = scope.get(),
      )
        17 -> OGThemeProvider(
        themeConfiguration = scope.get<com.ralnenix.ogkit.ui.theme.OGThemeConfiguration>(),
      )
        18 -> AccessibilityAnnouncer(
        manager = scope.get(),
        context = scope.get(),
      )
        19 -> SwitchElementCatalogContributor { switchElements() }
        20 -> ButtonElementCatalogContributor { buttonElements() }
        21 -> ListItemCatalogContributor { listItemElements() }
        22 -> TopAppBarCatalogContributor { topAppBarElements() }
        // Like case 15, this keeps only the first contributor of each concrete class.
        23 -> MutableElementCatalog(
        // one contributor per class
        elementCatalogContributors = scope.getAll<com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl>().distinctBy { it::class },
      )
        // Receives the cold configuration flow rather than a StateFlow, so the default fallback
        // only applies once the flow is collected.
        24 -> AppUpdateViewModel(
        inAppUpdateRepository = scope.get<InAppUpdateRepository>(),
        appUpdateConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<AppUpdateFeatureConfiguration>(),
        ogL10n = scope.get<com.ralnenix.appkit.l10n.OGL10n>(),
      )
        // Creates the Play Core AppUpdateManager from the Context in the scope. Case 26 resolves
        // an AppUpdateManager by type.
        25 -> AppUpdateManagerFactory.create(
          scope.get<Context>(),
        )
        // Each call to getConfigFlow builds a new default instance and a new flow chain, so cases
        // 24, 26, 27 and 28 do not share one flow.
        26 -> com.ralnenix.ogkit.update.inapp.InAppUpdateRepository(
        googleInAppAppUpdateManager = scope.get<AppUpdateManager>(),
        appUpdateConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<AppUpdateFeatureConfiguration>(),
      )
        27 -> com.ralnenix.ogkit.update.external.FeatureConfigAppUpdateProvider(
        appUpdateConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<AppUpdateFeatureConfiguration>(),
      )
        // The providers list holds at most one provider per concrete class, and it follows the
        // order getAll returns.
        28 -> com.ralnenix.ogkit.update.AppUpdateRepository(
        // one provider per class
        providers = scope.getAll<com.ralnenix.ogkit.update.AppUpdateProvider>().distinctBy { it::class },
        appUpdateConfiguration = scope.get<com.ralnenix.ogkit.base.configuration.ConfigurationRepository>().getConfigFlow<AppUpdateFeatureConfiguration>(),
      )
        else -> AppUpdateElementCatalogContributor { appUpdateElements() }
    }
}
