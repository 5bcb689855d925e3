/*
 * Runs one of many bodies for each call to invoke, chosen by classId. Some bodies return their
 * input, a field of it, or a formatted string. Some adjust a Compose SemanticsConfiguration, a
 * kotlinx JsonBuilder or a navigation AnimBuilder. Most either fill a Koin Module with definitions
 * or add composable emitters to a MutableElementCatalog. No state is kept between calls beyond the
 * fixed classId, so calls can come in any order, but running a catalog body twice stores its
 * emitters twice. Each body casts input to the type it needs before doing anything else, so input
 * of the wrong type throws there and changes nothing.
 */
package com.ralnenix.ogkit.gallery

import android.app.Application
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.datastore.core.AtomicInt
import androidx.datastore.core.DataStore
import androidx.navigation.AnimBuilder
import app.`AppModuleContributor$$ExternalSyntheticOutline0`
import skeleton.di.PostCreate
import com.ralnenix.blossom.ui.`UiKoinModuleContributor$$ExternalSyntheticLambda1`
import com.ralnenix.blossom.ui.components.video.VideoItem
import com.ralnenix.blossom.user.api.UserDispatcher
import com.ralnenix.blossom.user.impl.AnnounceLoginState
import com.ralnenix.blossom.user.impl.PersistableUserInfo
import com.ralnenix.blossom.user.impl.PersistableUserLogin
import com.ralnenix.blossom.user.impl.PersistentUserInfo
import com.ralnenix.blossom.user.impl.PersistentUserLogin
import com.ralnenix.blossom.user.impl.TrackingLoginState
import com.ralnenix.blossom.user.impl.UserDispatcherImpl
import com.ralnenix.blossom.user.impl.UserRepository
import com.ralnenix.blossom.user.impl.UserRepositoryImpl
import com.ralnenix.blossom.web.BlossomWebFragmentViewModel
import com.ralnenix.blossom.web.`ComposableSingletons$WebUIComponentElementCatalogContributorKt`
import com.ralnenix.blossom.web.OGWebBridge
import com.ralnenix.blossom.web.ShopEventDispatcher
import com.ralnenix.blossom.web.ShopEventDispatcherImpl
import com.ralnenix.blossom.web.WebBridgeEventDispatcher
import com.ralnenix.blossom.web.WebBridgeEventDispatcherImpl
import com.ralnenix.blossom.web.WebUIComponentElementCatalogContributor
import com.ralnenix.blossom.web.banner.BannerProvider
import com.ralnenix.blossom.web.dialog.WebDialogWebViewModel
import com.ralnenix.blossom.web.parser.WebBridgeEventParser
import com.ralnenix.ogkit.airship.AirshipProvider
import com.ralnenix.ogkit.base.ActivityListener
import com.ralnenix.ogkit.base.`BaseKoinModuleContributor$$ExternalSyntheticLambda1`
import com.ralnenix.ogkit.base.DefaultAppCompatDelegateProvider
import com.ralnenix.ogkit.base.configuration.ConfigurationContributor
import com.ralnenix.ogkit.base.configuration.ConfigurationRepository
import com.ralnenix.ogkit.base.firebase.FirebaseRepository
import com.ralnenix.ogkit.base.koin.KoinInitializer
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import com.ralnenix.ogkit.base.performance.FirebasePerformanceService
import com.ralnenix.ogkit.base.performance.LogPerformanceService
import com.ralnenix.ogkit.base.performance.Performance
import com.ralnenix.ogkit.base.performance.PerformanceService
import com.ralnenix.ogkit.base.resilience.CachingLocalDataSource
import com.ralnenix.ogkit.base.resilience.LocalStorageCachingRepository
import com.ralnenix.ogkit.base.resilience.NetworkStateRepository
import com.ralnenix.ogkit.base.tenant.AssetsFilesTenantsProvider
import com.ralnenix.ogkit.base.tenant.BaseTenantsFileConfigurationContributor
import com.ralnenix.ogkit.base.tenant.DefaultUserFacingTenantsProvider
import com.ralnenix.ogkit.base.tenant.SystemLocaleTenantMapping
import com.ralnenix.ogkit.base.tenant.TenantConfigurationContributor
import com.ralnenix.ogkit.base.tenant.TenantHostAssociationProvider
import com.ralnenix.ogkit.base.tenant.TenantIdLocalDataSource
import com.ralnenix.ogkit.base.tenant.TenantRepository
import com.ralnenix.ogkit.checkout.CheckoutActivityViewModel
import com.ralnenix.ogkit.checkout.CheckoutNavGraphContributor
import com.ralnenix.ogkit.checkout.CheckoutNavigator
import com.ralnenix.ogkit.checkout.CheckoutUrlHandler
import com.ralnenix.ogkit.checkout.completed.CheckoutCompletedCoordinator
import com.ralnenix.ogkit.checkout.web.CheckoutWebFragmentViewModel
import com.ralnenix.ogkit.download.data.DownloadRepository
import com.ralnenix.ogkit.download.ui.DownloadNavGraphContributor
import com.ralnenix.ogkit.download.ui.DownloadUrlHandler
import com.ralnenix.ogkit.download.ui.DownloadViewModel
import com.ralnenix.ogkit.gallery.elements.`ComposableSingletons$GalleryLoadingIndicatorKt`
import com.ralnenix.ogkit.gallery.elements.`ComposableSingletons$GalleryPageIndicatorKt`
import com.ralnenix.ogkit.gallery.elements.GalleryElementCatalogContributor
import com.ralnenix.ogkit.gallery.elements.GalleryLoadingIndicatorSpec
import com.ralnenix.ogkit.gallery.elements.GalleryPageIndicatorSpec
import com.ralnenix.ogkit.inbox.data.AirshipInboxDataSource
import com.ralnenix.ogkit.inbox.data.InboxRepository
import com.ralnenix.ogkit.inbox.ui.`ComposableSingletons$InboxElementCatalogContributorKt`
import com.ralnenix.ogkit.inbox.ui.InboxElementCatalogContributor
import com.ralnenix.ogkit.inbox.ui.InboxMessageViewModel
import com.ralnenix.ogkit.inbox.ui.InboxNavGraphContributor
import com.ralnenix.ogkit.inbox.ui.InboxNavigator
import com.ralnenix.ogkit.inbox.ui.InboxOverviewViewModel
import com.ralnenix.ogkit.inbox.ui.InboxUrlHandler
import com.ralnenix.ogkit.inbox.ui.InboxUrls
import com.ralnenix.ogkit.inbox.ui.compose.`ComposableSingletons$InboxInfoScreenKt`
import com.ralnenix.ogkit.inbox.ui.compose.`ComposableSingletons$MessagesOverviewKt`
import com.ralnenix.ogkit.inbox.ui.compose.InboxInfoIllustrationSpec
import com.ralnenix.ogkit.inbox.ui.compose.InboxInfoScreenSpec
import com.ralnenix.ogkit.inbox.ui.compose.InboxMessageOverviewSpec
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarSpec
import com.ralnenix.ogkit.web.UrlToTitleMapping
import com.ralnenix.ogkit.web.ui.WebFragmentViewModel
import com.ralnenix.ogkit.web.webview.JavaScriptInterface
import app.R
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind

/**
 * Shared implementation of several one-argument lambdas; [classId] selects which body runs.
 */
class ImageGalleryLambda(val classId: Int): Function1<Any?, Any?> {
    /**
     * Configuring bodies return Unit. Cases 0, 5, 6, 10 and 13–17 return a value. Any classId
     * outside 0–28, negative ones included, reaches the else branch, which does the same as case
     * 28.
     */
    override fun invoke(input: Any?): Any? {
        // A new empty list is built on every call. Only the catalog bodies (9, 24, 27) use it, as
        // the default when nothing is stored yet under a key.
        val emptyEmitters = emptyList<Any?>()
        when (classId) {
            0 -> {
                // Case 0 returns the string it was given. The cast makes any non-String input,
                // null included, fail before the return.
                val text = input as String
                return text
            }
            1 -> {
                // Case 1 sets up a semantics node that groups its children for accessibility
                // traversal.
                val configuration = input as SemanticsConfiguration
                // As a traversal group, this node's descendants are visited together as one unit
                // before traversal moves on to the node's siblings.
                configuration.isTraversalGroup = true
                // Compose orders siblings by ascending traversalIndex, and the default is 0f. At
                // 1.0f this node is visited after siblings that keep the default, and before any
                // sibling above 1.0f.
                configuration.traversalIndex = 1.0f
                return Unit
            }
            2 -> {
                // Cases 2 and 3 only check that input is a SemanticsConfiguration. No property is
                // set, so the node keeps the semantics it already had.
                input as SemanticsConfiguration
                return Unit
            }
            3 -> {
                input as SemanticsConfiguration
                return Unit
            }
            4 -> {
                // Case 4 checks only that input is a VideoItem and returns Unit without reading
                // it.
                input as VideoItem
                return Unit
            }
            5 -> {
                // Returns the userInfo held by the PersistableUserInfo wrapper, exactly as the
                // property gives it, null or not.
                val info = input as PersistableUserInfo
                return info.userInfo
            }
            6 -> {
                // Returns the login held by the PersistableUserLogin wrapper, in the same way as
                // case 5.
                val login = input as PersistableUserLogin
                return login.login
            }
            7 -> {
                // Case 7 fills a Koin Module with the user feature. Every definition here is a
                // singleton in the root scope: the dispatcher, two qualified DataStores, the
                // persistent login and info holders, the repository and two login-state classes.
                val module = input as Module
                // Each lambda object built here is the BeanDefinition's definition function. Koin
                // calls it to build the instance when one is needed. The integer argument is
                // passed as given.
                val userDispatcherDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(9)
                // Singleton kind means Koin builds one instance the first time it is resolved and
                // returns that same instance afterwards.
                val kind = Kind.Singleton
                // This one empty list is the starting secondaryTypes for every definition in this
                // body. Extra lookup types are added only by the bind calls below.
                val secondaryTypes = emptyList<KClass<*>>()
                // Using the root scope qualifier puts every definition here in Koin's root scope,
                // so any scope can resolve them.
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val userDispatcherFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, UserDispatcherImpl::class, null, userDispatcherDefinition, kind, secondaryTypes), module)
                // The module's createdAtStart flag is read once and reused for each singleton
                // below. Factories listed in eagerInstances are built when Koin creates eager
                // instances, not on first request.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) module.eagerInstances.add(userDispatcherFactory)
                // Binding adds UserDispatcher as a secondary type. A request for UserDispatcher
                // then gets the same UserDispatcherImpl singleton as a request for the class
                // itself.
                KoinDefinition(module, userDispatcherFactory).bind(UserDispatcher::class)
                // The login DataStore and the user-info DataStore share the primary type DataStore
                // and differ only in their StringQualifier. Without the qualifiers, both would map
                // to the same Koin key. Injection sites must ask with the same qualifier string.
                val loginInfoQualifier = StringQualifier("extension.user.LOGIN_INFO")
                val loginInfoStoreDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(10)
                val loginInfoStoreFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DataStore::class, loginInfoQualifier, loginInfoStoreDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(loginInfoStoreFactory)
                // PersistentUserLogin is registered under its own class only, with no bind. It
                // must therefore be requested by that exact type.
                val userLoginDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(11)
                val userLoginFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, PersistentUserLogin::class, null, userLoginDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(userLoginFactory)
                val userInfoQualifier = StringQualifier("extension.user.USER_INFO")
                val userInfoStoreDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(12)
                val userInfoStoreFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DataStore::class, userInfoQualifier, userInfoStoreDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(userInfoStoreFactory)
                // PersistentUserInfo, like the login holder, is a plain singleton with no extra
                // types.
                val userInfoDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(13)
                val userInfoFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, PersistentUserInfo::class, null, userInfoDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(userInfoFactory)
                val userRepositoryDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(14)
                val userRepositoryFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, UserRepositoryImpl::class, null, userRepositoryDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(userRepositoryFactory)
                // After this bind, UserRepository requests resolve to the UserRepositoryImpl
                // singleton.
                KoinDefinition(module, userRepositoryFactory).bind(UserRepository::class)
                val trackingLoginStateDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(15)
                val trackingLoginStateFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, TrackingLoginState::class, null, trackingLoginStateDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(trackingLoginStateFactory)
                // TrackingLoginState is bound to PostCreate. Together with AnnounceLoginState
                // below, PostCreate then has two providers in this module. A lookup of all
                // PostCreate instances yields both, while code that resolves a single PostCreate
                // must cope with that.
                KoinDefinition(module, trackingLoginStateFactory).bind(PostCreate::class)
                val announceLoginStateDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(16)
                val announceLoginStateFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, AnnounceLoginState::class, null, announceLoginStateDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(announceLoginStateFactory)
                // AnnounceLoginState is the second PostCreate provider. Its eager creation, like
                // every other here, depends on the same createdAtStart flag.
                KoinDefinition(module, announceLoginStateFactory).bind(PostCreate::class)
                return Unit
            }
            8 -> {
                // Case 8 fills a Module with the web feature. Web bridge, event parser, view
                // models, catalog contributor, title mapping, dialog view model and banner
                // provider are factories. The two event dispatchers are singletons.
                val module = input as Module
                val webBridgeDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(17)
                // Factory kind makes Koin run the definition on every resolution. For that reason
                // none of the factory entries in this body is added to eagerInstances.
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                // The OGWebBridge factory is registered through m, then bound so that
                // JavaScriptInterface requests get an OGWebBridge.
                val webBridgeFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, OGWebBridge::class, null, webBridgeDefinition, kind, secondaryTypes), module)
                KoinDefinition(module, webBridgeFactory).bind(JavaScriptInterface::class)
                val shopEventDispatcherDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(18)
                // Separate singleton kind for the two dispatchers, which must each be shared
                // across every consumer.
                val singletonKind = Kind.Singleton
                val shopEventDispatcherFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, ShopEventDispatcherImpl::class, null, shopEventDispatcherDefinition, singletonKind, secondaryTypes), module)
                // createdAtStart is read only here, after the first factory. It governs the eager
                // creation of the two singletons that follow.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) module.eagerInstances.add(shopEventDispatcherFactory)
                // ShopEventDispatcher requests resolve to the one ShopEventDispatcherImpl.
                KoinDefinition(module, shopEventDispatcherFactory).bind(ShopEventDispatcher::class)
                val webBridgeEventDispatcherDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(19)
                val webBridgeEventDispatcherFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, WebBridgeEventDispatcherImpl::class, null, webBridgeEventDispatcherDefinition, singletonKind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(webBridgeEventDispatcherFactory)
                // WebBridgeEventDispatcher requests resolve to the one
                // WebBridgeEventDispatcherImpl.
                KoinDefinition(module, webBridgeEventDispatcherFactory).bind(WebBridgeEventDispatcher::class)
                val eventParserDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(20)
                // The parser factory is indexed directly under WebBridgeEventParser with no bind.
                // It can only be resolved by that exact type.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, WebBridgeEventParser::class, null, eventParserDefinition, kind, secondaryTypes)))
                val webFragmentViewModelDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(21)
                val webFragmentViewModelFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, BlossomWebFragmentViewModel::class, null, webFragmentViewModelDefinition, kind, secondaryTypes), module)
                // Requests for the generic WebFragmentViewModel get a new
                // BlossomWebFragmentViewModel each time.
                KoinDefinition(module, webFragmentViewModelFactory).bind(WebFragmentViewModel::class)
                val catalogContributorDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(22)
                val catalogContributorFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, WebUIComponentElementCatalogContributor::class, null, catalogContributorDefinition, kind, secondaryTypes), module)
                // The web catalog contributor is bound to ElementCatalogContributorImpl. The
                // gallery and inbox bodies bind their contributors to the same type, so it has
                // several providers across modules.
                KoinDefinition(module, catalogContributorFactory).bind(ElementCatalogContributorImpl::class)
                val urlToTitleMappingDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(23)
                // UrlToTitleMapping is a direct factory under its own class only.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, UrlToTitleMapping::class, null, urlToTitleMappingDefinition, kind, secondaryTypes)))
                val dialogViewModelDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(24)
                // WebDialogWebViewModel is a direct factory. Each resolution runs its definition
                // again.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, WebDialogWebViewModel::class, null, dialogViewModelDefinition, kind, secondaryTypes)))
                val bannerProviderDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(25)
                // BannerProvider is a direct factory with no secondary types.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, BannerProvider::class, null, bannerProviderDefinition, kind, secondaryTypes)))
                return Unit
            }
            9 -> {
                // Case 9 adds the web top app bar composable to the catalog for TopAppBarSpec
                // under the ID "web_topAppBar".
                val catalog = input as MutableElementCatalog
                // The composable comes from the getter on the ComposableSingletons holder for the
                // web catalog contributor. It is stored as the emitter's content.
                val topAppBar = `ComposableSingletons$WebUIComponentElementCatalogContributorKt`.`getLambda$_444698812$ui_release`()
                // A CatalogScope over the same catalog. It feeds the key's message text and is
                // paired with the composable when the emitter is built.
                val scope = CatalogScope(catalog)
                // The key comes from m, given the catalog, the number 2, a message built from the
                // spec's class name, the ID and the scope, the spec class, and the ID
                // "web_topAppBar".
                val key = `AppModuleContributor$$ExternalSyntheticOutline0`.m(catalog, 2,
                    `AppModuleContributor$$ExternalSyntheticOutline0`.m("Catalog - register ",
                        TopAppBarSpec::class.java.name, ", with ID web_topAppBar in scope ", scope),
                    TopAppBarSpec::class.java, "web_topAppBar")
                // The catalog's emitters map is read and then written in place. Other
                // registrations for the same key therefore see this change.
                val emitters = catalog.emitters
                // The lookup falls back to the empty default when the key has no entry. The cast
                // assumes every stored value is a List.
                val registered = emitters.getOrDefault(key, emptyEmitters) as List<*>
                // The new list puts the fresh emitters in front of the earlier ones. For example,
                // if [a, b] is stored, the result is [new, a, b]. The latest registration comes
                // first, earlier ones are kept, and a repeat call adds another copy.
                emitters.put(key,
                    (`AppModuleContributor$$ExternalSyntheticOutline0`.m(scope, topAppBar) as Collection<*>) + registered)
                return Unit
            }
            10 -> {
                // Case 10 returns the Int it was given. The cast rejects any other type, null
                // included.
                val number = input as Int
                return number
            }
            11 -> {
                // Case 11 registers only the AirshipProvider, as a root-scope singleton.
                val module = input as Module
                val airshipProviderDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(26)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val airshipProviderFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, AirshipProvider::class, null, airshipProviderDefinition, kind, secondaryTypes), module)
                // AirshipProvider goes on the eager list only when the module was created with
                // createdAtStart.
                if (module._createdAtStart) module.eagerInstances.add(airshipProviderFactory)
                return Unit
            }
            12 -> {
                // Case 12 fills the base module. Singletons cover the application, Firebase,
                // activity listener, network state, four qualified DataStores, caching, the
                // application Job, tenants, configuration, accessibility and performance.
                // Factories cover the delegate provider, caching repository, locale mapping, host
                // association and both performance services.
                val module = input as Module
                // The Application singleton is the first entry in this body.
                val applicationDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(0)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val applicationFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, Application::class, null, applicationDefinition, kind, secondaryTypes), module)
                // createdAtStart is read once. Every singleton below is checked against this same
                // value.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) module.eagerInstances.add(applicationFactory)
                val delegateProviderDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(29)
                // factoryKind is used for the entries that must be built again on each resolution.
                // None of them is ever added to eagerInstances.
                val factoryKind = Kind.Factory
                // DefaultAppCompatDelegateProvider is indexed directly under its class with no
                // bind.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, DefaultAppCompatDelegateProvider::class, null, delegateProviderDefinition, factoryKind, secondaryTypes)))
                val firebaseRepositoryDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(6)
                val firebaseRepositoryFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, FirebaseRepository::class, null, firebaseRepositoryDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(firebaseRepositoryFactory)
                val activityListenerDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(7)
                val activityListenerFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, ActivityListener::class, null, activityListenerDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(activityListenerFactory)
                val networkStateDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(8)
                val networkStateFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, NetworkStateRepository::class, null, networkStateDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(networkStateFactory)
                // Four DataStore singletons in this body are told apart only by the qualifiers
                // "cache", "crash_report", "environment" and "tenant_id". Each injection must name
                // the matching qualifier, or Koin finds no DataStore under that key.
                val cacheQualifier = StringQualifier("cache")
                val cacheStoreDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(9)
                val cacheStoreFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DataStore::class, cacheQualifier, cacheStoreDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(cacheStoreFactory)
                val crashReportQualifier = StringQualifier("crash_report")
                val crashReportStoreDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(10)
                val crashReportStoreFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DataStore::class, crashReportQualifier, crashReportStoreDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(crashReportStoreFactory)
                val cachingDataSourceDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(11)
                val cachingDataSourceFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, CachingLocalDataSource::class, null, cachingDataSourceDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(cachingDataSourceFactory)
                val cachingRepositoryDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(12)
                // LocalStorageCachingRepository is a factory. CachingLocalDataSource above is a
                // singleton, so the single data source is separate from the repository objects
                // built on each resolution.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, LocalStorageCachingRepository::class, null, cachingRepositoryDefinition, factoryKind, secondaryTypes)))
                val localeMappingDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(13)
                // SystemLocaleTenantMapping and TenantHostAssociationProvider are direct factories
                // under their own classes.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, SystemLocaleTenantMapping::class, null, localeMappingDefinition, factoryKind, secondaryTypes)))
                val hostAssociationDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(14)
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, TenantHostAssociationProvider::class, null, hostAssociationDefinition, factoryKind, secondaryTypes)))
                // The Job singleton is reachable only with the "application_job" qualifier. An
                // unqualified Job request does not match it.
                val applicationJobQualifier = StringQualifier("application_job")
                val applicationJobDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(15)
                val applicationJobFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, Job::class, applicationJobQualifier, applicationJobDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(applicationJobFactory)
                val tenantsProviderDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(16)
                val tenantsProviderFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, AssetsFilesTenantsProvider::class, null, tenantsProviderDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(tenantsProviderFactory)
                val environmentQualifier = StringQualifier("environment")
                val environmentStoreDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(17)
                val environmentStoreFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DataStore::class, environmentQualifier, environmentStoreDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(environmentStoreFactory)
                val tenantIdQualifier = StringQualifier("tenant_id")
                val tenantIdStoreDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(18)
                val tenantIdStoreFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DataStore::class, tenantIdQualifier, tenantIdStoreDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(tenantIdStoreFactory)
                val tenantIdSourceDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(19)
                val tenantIdSourceFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, TenantIdLocalDataSource::class, null, tenantIdSourceDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(tenantIdSourceFactory)
                val tenantRepositoryDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(20)
                val tenantRepositoryFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, TenantRepository::class, null, tenantRepositoryDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(tenantRepositoryFactory)
                val tenantConfigurationDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(21)
                val tenantConfigurationFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, TenantConfigurationContributor::class, null, tenantConfigurationDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(tenantConfigurationFactory)
                // TenantConfigurationContributor is bound to ConfigurationContributor.
                // BaseTenantsFileConfigurationContributor gets the same binding below, so
                // ConfigurationContributor has two providers here.
                KoinDefinition(module, tenantConfigurationFactory).bind(ConfigurationContributor::class)
                // Unlike most definitions in this body, this one and the ConfigurationRepository
                // definition are built from `UiKoinModuleContributor$$ExternalSyntheticLambda1`.
                val tenantsFileConfigurationDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(27)
                val tenantsFileConfigurationFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, BaseTenantsFileConfigurationContributor::class, null, tenantsFileConfigurationDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(tenantsFileConfigurationFactory)
                // This is the second ConfigurationContributor binding. A lookup of all
                // contributors returns both singletons.
                KoinDefinition(module, tenantsFileConfigurationFactory).bind(ConfigurationContributor::class)
                val configurationRepositoryDefinition = `UiKoinModuleContributor$$ExternalSyntheticLambda1`(28)
                val configurationRepositoryFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, ConfigurationRepository::class, null, configurationRepositoryDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(configurationRepositoryFactory)
                val userFacingTenantsDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(1)
                val userFacingTenantsFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DefaultUserFacingTenantsProvider::class, null, userFacingTenantsDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(userFacingTenantsFactory)
                // The AccessibilityManager singleton is registered under the platform class
                // itself.
                val accessibilityManagerDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(2)
                val accessibilityManagerFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, AccessibilityManager::class, null, accessibilityManagerDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(accessibilityManagerFactory)
                val performanceDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(3)
                val performanceFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, Performance::class, null, performanceDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(performanceFactory)
                val firebasePerformanceDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(4)
                // FirebasePerformanceService and LogPerformanceService are both factories bound to
                // PerformanceService, so that type has two providers. Neither is ever added to the
                // eager list.
                val firebasePerformanceFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, FirebasePerformanceService::class, null, firebasePerformanceDefinition, factoryKind, secondaryTypes), module)
                KoinDefinition(module, firebasePerformanceFactory).bind(PerformanceService::class)
                val logPerformanceDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(5)
                val logPerformanceFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, LogPerformanceService::class, null, logPerformanceDefinition, factoryKind, secondaryTypes), module)
                KoinDefinition(module, logPerformanceFactory).bind(PerformanceService::class)
                return Unit
            }
            13 -> {
                // Case 13 formats a thread as its name, a colon and its state. For example, a
                // thread named "main" that is running gives "main: RUNNABLE".
                val thread = input as Thread
                return "${thread.getName()}: ${thread.getState()}"
            }
            14 -> {
                // Cases 14 to 17 cast the input and pass it to a KoinInitializer member, returning
                // its result unchanged. Each cast decides which input type is accepted.
                return KoinInitializer.`$r8$lambda$2BdsWfUW3_ONPaEOqkexVzPcCUo`(input as KoinModuleContributor)
            }
            15 -> {
                return KoinInitializer.`$r8$lambda$5gmUCRCgwGIEDSfeDZqOjG6yQvY`(input as String)
            }
            16 -> {
                return KoinInitializer.`$r8$lambda$P7qKR19FvCwW4tP7ut_eeE_apDg`(input as Class<*>)
            }
            17 -> {
                return KoinInitializer.`$r8$lambda$lB9vYmN4eNV2BJTNc9sWDICgxhI`(input as Class<*>)
            }
            18 -> {
                // Case 18 sets up a lenient, tolerant Json configuration. Every other JsonBuilder
                // setting keeps the value the builder already has.
                val builder = input as JsonBuilder
                // Lenient mode accepts input that strict JSON rejects, such as unquoted strings.
                builder.isLenient = true
                // Unknown keys in incoming JSON are skipped instead of failing the decode.
                builder.ignoreUnknownKeys = true
                // Null property values are left out when encoding. When decoding, a missing
                // nullable property without a default is read as null.
                builder.explicitNulls = false
                // Properties are written even when they equal their default values. A property
                // whose value is null is still omitted, because explicitNulls is false.
                builder.encodeDefaults = true
                return Unit
            }
            19 -> {
                val builder = input as JsonBuilder
                // Case 19 turns on indented output and leaves every other setting on the builder
                // as it was.
                builder.prettyPrint = true
                return Unit
            }
            20 -> {
                // Case 20 sets the navigation transitions. Enter and exit apply when moving
                // forward to a destination; popEnter and popExit apply when going back.
                val builder = input as AnimBuilder
                builder.enter = R.anim.slide_in_right
                builder.exit = R.anim.slide_out_left
                builder.popEnter = R.anim.slide_in_left
                builder.popExit = R.anim.slide_out_right
                return Unit
            }
            21 -> {
                // Case 21 fills the checkout module. The coordinator, activity and web view
                // models, URL handler and nav graph contributor are factories. Only
                // CheckoutNavigator is a singleton.
                val module = input as Module
                val coordinatorDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(23)
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, CheckoutCompletedCoordinator::class, null, coordinatorDefinition, kind, secondaryTypes)))
                val activityViewModelDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(24)
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, CheckoutActivityViewModel::class, null, activityViewModelDefinition, kind, secondaryTypes)))
                val navigatorDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(25)
                val singletonKind = Kind.Singleton
                val navigatorFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, CheckoutNavigator::class, null, navigatorDefinition, singletonKind, secondaryTypes), module)
                // Only the navigator can be created eagerly, since it is the one singleton in this
                // body.
                if (module._createdAtStart) module.eagerInstances.add(navigatorFactory)
                val webFragmentViewModelDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(26)
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, CheckoutWebFragmentViewModel::class, null, webFragmentViewModelDefinition, kind, secondaryTypes)))
                val urlHandlerDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(27)
                val urlHandlerFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, CheckoutUrlHandler::class, null, urlHandlerDefinition, kind, secondaryTypes), module)
                // Each CheckoutUrlHandler resolved as a UrlHandler is a new instance, because this
                // definition is a factory.
                KoinDefinition(module, urlHandlerFactory).bind(UrlHandler::class)
                val navGraphDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(28)
                val navGraphFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, CheckoutNavGraphContributor::class, null, navGraphDefinition, kind, secondaryTypes), module)
                // CheckoutNavGraphContributor is one more provider of NavGraphContributor,
                // alongside the download, gallery and inbox contributors.
                KoinDefinition(module, navGraphFactory).bind(NavGraphContributor::class)
                return Unit
            }
            22 -> {
                // Case 22 fills the download module. The nav graph contributor, URL handler and
                // repository are singletons; the view model is a factory.
                val module = input as Module
                val navGraphDefinition = `BaseKoinModuleContributor$$ExternalSyntheticLambda1`(29)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val navGraphFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DownloadNavGraphContributor::class, null, navGraphDefinition, kind, secondaryTypes), module)
                // createdAtStart is read once for the three singletons in this body.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) module.eagerInstances.add(navGraphFactory)
                KoinDefinition(module, navGraphFactory).bind(NavGraphContributor::class)
                // The URL handler, repository and view model definitions are built from
                // `GalleryPagerKt$$ExternalSyntheticLambda4`.
                val urlHandlerDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(1)
                val urlHandlerFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DownloadUrlHandler::class, null, urlHandlerDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(urlHandlerFactory)
                // DownloadUrlHandler is shared as a singleton when resolved as UrlHandler, unlike
                // the checkout handler, which is a factory.
                KoinDefinition(module, urlHandlerFactory).bind(UrlHandler::class)
                val repositoryDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(2)
                val repositoryFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, DownloadRepository::class, null, repositoryDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(repositoryFactory)
                val viewModelDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(3)
                val factoryKind = Kind.Factory
                // DownloadViewModel is indexed directly under its class with no bind, so each
                // resolution builds a new one.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, DownloadViewModel::class, null, viewModelDefinition, factoryKind, secondaryTypes)))
                return Unit
            }
            23 -> {
                // Case 23 fills the gallery module: a singleton nav graph contributor, an
                // AtomicInt factory and a factory catalog contributor.
                val module = input as Module
                val navGraphDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(4)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val navGraphFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, GalleryNavGraphContributor::class, null, navGraphDefinition, kind, secondaryTypes), module)
                if (module._createdAtStart) module.eagerInstances.add(navGraphFactory)
                // GalleryNavGraphContributor is bound to NavGraphContributor. The single instance
                // is shared by every request.
                KoinDefinition(module, navGraphFactory).bind(NavGraphContributor::class)
                val atomicIntDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(5)
                val factoryKind = Kind.Factory
                // AtomicInt is a factory, so its definition runs on every resolution. It is
                // indexed under AtomicInt only.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, AtomicInt::class, null, atomicIntDefinition, factoryKind, secondaryTypes)))
                val catalogContributorDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(6)
                val catalogContributorFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, GalleryElementCatalogContributor::class, null, catalogContributorDefinition, factoryKind, secondaryTypes), module)
                // GalleryElementCatalogContributor is a factory bound to
                // ElementCatalogContributorImpl, like the web and inbox contributors.
                KoinDefinition(module, catalogContributorFactory).bind(ElementCatalogContributorImpl::class)
                return Unit
            }
            24 -> {
                // Case 24 adds two gallery emitters to the catalog, one for
                // GalleryLoadingIndicatorSpec and one for GalleryPageIndicatorSpec. Both use a
                // null ID, which also appears as "null" in the message text.
                val catalog = input as MutableElementCatalog
                val loadingIndicator = `ComposableSingletons$GalleryLoadingIndicatorKt`.`_lambda$_1748684745`
                // Each spec gets its own CatalogScope over the same catalog. The scope is used
                // both in the key's message and in the stored emitter.
                val scope = CatalogScope(catalog)
                val key = `AppModuleContributor$$ExternalSyntheticOutline0`.m(catalog, 2,
                    `AppModuleContributor$$ExternalSyntheticOutline0`.m("Catalog - register ",
                        GalleryLoadingIndicatorSpec::class.java.name, ", with ID null in scope ", scope),
                    GalleryLoadingIndicatorSpec::class.java, null)
                val emitters = catalog.emitters
                // The fallback is the shared empty default when the loading indicator has no
                // emitters yet. The new emitter is then prepended to whatever was stored before.
                val registered = emitters.getOrDefault(key, emptyEmitters) as List<*>
                emitters.put(key,
                    (`AppModuleContributor$$ExternalSyntheticOutline0`.m(scope, loadingIndicator) as Collection<*>) + registered)
                // The page indicator uses the same emitters map read above. Writing the first key
                // does not affect this second lookup.
                val pageIndicator = `ComposableSingletons$GalleryPageIndicatorKt`.`_lambda$_1676999498`
                val pageIndicatorScope = CatalogScope(catalog)
                val pageIndicatorKey = `AppModuleContributor$$ExternalSyntheticOutline0`.m(catalog, 2,
                    `AppModuleContributor$$ExternalSyntheticOutline0`.m("Catalog - register ",
                        GalleryPageIndicatorSpec::class.java.name, ", with ID null in scope ", pageIndicatorScope),
                    GalleryPageIndicatorSpec::class.java, null)
                // The same prepend rule applies: the page indicator emitter goes ahead of any
                // emitters already stored for its key.
                val pageIndicatorRegistered = emitters.getOrDefault(pageIndicatorKey, emptyEmitters) as List<*>
                emitters.put(pageIndicatorKey,
                    (`AppModuleContributor$$ExternalSyntheticOutline0`.m(pageIndicatorScope, pageIndicator) as Collection<*>) + pageIndicatorRegistered)
                return Unit
            }
            25 -> {
                // Case 25 registers the inbox data layer: AirshipInboxDataSource and
                // InboxRepository, both as singletons.
                val module = input as Module
                val dataSourceDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(7)
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val dataSourceFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, AirshipInboxDataSource::class, null, dataSourceDefinition, kind, secondaryTypes), module)
                // createdAtStart is read once and decides eager creation for both singletons.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) module.eagerInstances.add(dataSourceFactory)
                val repositoryDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(8)
                val repositoryFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, InboxRepository::class, null, repositoryDefinition, kind, secondaryTypes), module)
                if (createdAtStart) module.eagerInstances.add(repositoryFactory)
                return Unit
            }
            26 -> {
                // Case 26 fills the inbox UI module. The nav graph contributor, URLs, navigator,
                // both view models and the catalog contributor are factories; only InboxUrlHandler
                // is a singleton.
                val module = input as Module
                val navGraphDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(9)
                val kind = Kind.Factory
                val secondaryTypes = emptyList<KClass<*>>()
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val navGraphFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, InboxNavGraphContributor::class, null, navGraphDefinition, kind, secondaryTypes), module)
                // InboxNavGraphContributor is bound to NavGraphContributor. A new one is built on
                // each resolution.
                KoinDefinition(module, navGraphFactory).bind(NavGraphContributor::class)
                val urlsDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(10)
                // InboxUrls and InboxNavigator are direct factories under their own classes with
                // no bind.
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, InboxUrls::class, null, urlsDefinition, kind, secondaryTypes)))
                val navigatorDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(11)
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, InboxNavigator::class, null, navigatorDefinition, kind, secondaryTypes)))
                val urlHandlerDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(12)
                val singletonKind = Kind.Singleton
                val urlHandlerFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m_4(
                    BeanDefinition(rootScopeQualifier, InboxUrlHandler::class, null, urlHandlerDefinition, singletonKind, secondaryTypes), module)
                // InboxUrlHandler is the only eager candidate in this body. It is bound to
                // UrlHandler just below.
                if (module._createdAtStart) module.eagerInstances.add(urlHandlerFactory)
                KoinDefinition(module, urlHandlerFactory).bind(UrlHandler::class)
                val overviewViewModelDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(13)
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, InboxOverviewViewModel::class, null, overviewViewModelDefinition, kind, secondaryTypes)))
                val messageViewModelDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(14)
                module.indexPrimaryType(FactoryInstanceFactory(
                    BeanDefinition(rootScopeQualifier, InboxMessageViewModel::class, null, messageViewModelDefinition, kind, secondaryTypes)))
                val catalogContributorDefinition = `GalleryPagerKt$$ExternalSyntheticLambda4`(15)
                val catalogContributorFactory = `AppModuleContributor$$ExternalSyntheticOutline0`.m(
                    BeanDefinition(rootScopeQualifier, InboxElementCatalogContributor::class, null, catalogContributorDefinition, kind, secondaryTypes), module)
                // InboxElementCatalogContributor is a factory bound to
                // ElementCatalogContributorImpl.
                KoinDefinition(module, catalogContributorFactory).bind(ElementCatalogContributorImpl::class)
                return Unit
            }
            27 -> {
                // Case 27 adds three inbox emitters, for the info illustration, the message
                // overview and the info screen specs. All use a null ID and go into the same
                // emitters map.
                val catalog = input as MutableElementCatalog
                val illustration = `ComposableSingletons$InboxElementCatalogContributorKt`.`_lambda$_929420255`
                val scope = CatalogScope(catalog)
                val key = `AppModuleContributor$$ExternalSyntheticOutline0`.m(catalog, 2,
                    `AppModuleContributor$$ExternalSyntheticOutline0`.m("Catalog - register ",
                        InboxInfoIllustrationSpec::class.java.name, ", with ID null in scope ", scope),
                    InboxInfoIllustrationSpec::class.java, null)
                val emitters = catalog.emitters
                // The lookup falls back to the empty default for a first registration. The
                // illustration emitter is then placed ahead of any earlier ones.
                val registered = emitters.getOrDefault(key, emptyEmitters) as List<*>
                emitters.put(key,
                    (`AppModuleContributor$$ExternalSyntheticOutline0`.m(scope, illustration) as Collection<*>) + registered)
                val messageOverview = `ComposableSingletons$MessagesOverviewKt`.`lambda$344299370`
                // The overview gets its own CatalogScope. Its key differs from the illustration's
                // only by the spec class.
                val overviewScope = CatalogScope(catalog)
                val overviewKey = `AppModuleContributor$$ExternalSyntheticOutline0`.m(catalog, 2,
                    `AppModuleContributor$$ExternalSyntheticOutline0`.m("Catalog - register ",
                        InboxMessageOverviewSpec::class.java.name, ", with ID null in scope ", overviewScope),
                    InboxMessageOverviewSpec::class.java, null)
                // The same read-then-prepend step repeats for the overview key.
                val overviewRegistered = emitters.getOrDefault(overviewKey, emptyEmitters) as List<*>
                emitters.put(overviewKey,
                    (`AppModuleContributor$$ExternalSyntheticOutline0`.m(overviewScope, messageOverview) as Collection<*>) + overviewRegistered)
                val infoScreen = `ComposableSingletons$InboxInfoScreenKt`.`lambda$309952521`
                val infoScreenScope = CatalogScope(catalog)
                val infoScreenKey = `AppModuleContributor$$ExternalSyntheticOutline0`.m(catalog, 2,
                    `AppModuleContributor$$ExternalSyntheticOutline0`.m("Catalog - register ",
                        InboxInfoScreenSpec::class.java.name, ", with ID null in scope ", infoScreenScope),
                    InboxInfoScreenSpec::class.java, null)
                // The info screen key follows the same steps. After this call, each of the three
                // keys has one more emitter at the front of its list.
                val infoScreenRegistered = emitters.getOrDefault(infoScreenKey, emptyEmitters) as List<*>
                emitters.put(infoScreenKey,
                    (`AppModuleContributor$$ExternalSyntheticOutline0`.m(infoScreenScope, infoScreen) as Collection<*>) + infoScreenRegistered)
                return Unit
            }
            28 -> {
                // Case 28 sets the node's contentDescription to an empty string, replacing any
                // description set before.
                val configuration = input as SemanticsConfiguration
                configuration.contentDescription = ""
                return Unit
            }
            else -> {
                // Reached for any classId not matched above. Like case 28, it sets an empty
                // contentDescription on a SemanticsConfiguration.
                val configuration = input as SemanticsConfiguration
                configuration.contentDescription = ""
                return Unit
            }
        }
    }
}
