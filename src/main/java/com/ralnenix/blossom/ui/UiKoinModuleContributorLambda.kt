/*
 * Bundles many small callbacks into one function object whose behavior is fixed by an integer
 * chosen at construction: invoke switches on that integer and treats its single argument as
 * whatever the chosen branch needs. Some branches fill a Koin Module with definitions for theme,
 * catalog, tracking and installation-id types, handing out UiKoinModuleDefinitionLambda or
 * SearchScreenLambda instances as the factories. Other branches set semantics or focus properties
 * on a Compose configuration, or return fixed values such as a loading state, a default focus
 * requester or a fade transition. Branch 16 fills a MutableElementCatalog through the private
 * registerEmitter helper, which keys emitters by optional id and spec class. Branch 8 builds
 * another instance of this class to serve as a focus callback.
 */
@file:Suppress("UNCHECKED_CAST", "DEPRECATION")

package com.ralnenix.blossom.ui

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.traversalIndex
import androidx.datastore.core.DataStore
import com.ralnenix.appkit.tracking.services.adjust.AdjustAnalytics
import com.ralnenix.appkit.tracking.services.firebase.FirebaseAnalytics
import com.ralnenix.appkit.tracking.services.snowplow.SnowplowAnalytics
import skeleton.di.PostCreate
import com.ralnenix.blossom.search.ui.SearchScreenLambda
import com.ralnenix.blossom.storefinder.ui.overview.StoreFinderContract
import com.ralnenix.blossom.tracking.InstallationIdWebBridgePropertyContributor
import com.ralnenix.blossom.tracking.adjust.AdjustOGAppKitSdkInitializer
import com.ralnenix.blossom.tracking.firebase.FirebaseOGAppKitSdkInitializer
import com.ralnenix.blossom.tracking.snowplow.SnowplowInitializer
import com.ralnenix.blossom.tracking.snowplow.SnowplowJavascriptBridge
import com.ralnenix.blossom.tracking.snowplow.SnowplowOGAppKitSdkInitializer
import com.ralnenix.blossom.tracking.snowplow.context.AppContext
import com.ralnenix.blossom.tracking.snowplow.context.GlobalContextHolder
import com.ralnenix.blossom.tracking.snowplow.context.UserContext
import com.ralnenix.blossom.ui.appbar.AppBarActionLocator
import com.ralnenix.blossom.ui.bettertoast.BetterToastController
import com.ralnenix.blossom.ui.components.SunshineUIComponentElementCatalogContributor
import com.ralnenix.blossom.ui.components.appbar.`ComposableSingletons$TopAppBarKt`
import com.ralnenix.blossom.ui.components.appbar.TitleComposableSalutationSpec
import com.ralnenix.blossom.ui.components.appbar.TitleWithLinkComposableSalutationSpec
import com.ralnenix.blossom.ui.components.controls.`ComposableSingletons$SearchFieldKt`
import com.ralnenix.blossom.ui.components.controls.SearchFieldSpec
import com.ralnenix.blossom.ui.components.controls.button.`ComposableSingletons$PrimaryButtonKt`
import com.ralnenix.blossom.ui.components.controls.button.`ComposableSingletons$SecondaryButtonKt`
import com.ralnenix.blossom.ui.components.controls.button.`ComposableSingletons$TertiaryButtonKt`
import com.ralnenix.blossom.ui.components.controls.button.PrimaryButtonFullwidthMSpec
import com.ralnenix.blossom.ui.components.controls.button.PrimaryButtonMSpec
import com.ralnenix.blossom.ui.components.controls.button.PrimaryButtonXSSpec
import com.ralnenix.blossom.ui.components.controls.button.SecondaryButtonFullwidthMSpec
import com.ralnenix.blossom.ui.components.controls.button.SecondaryButtonMSpec
import com.ralnenix.blossom.ui.components.controls.button.SecondaryButtonXSSpec
import com.ralnenix.blossom.ui.components.controls.button.TertiaryButtonFullwidthMSpec
import com.ralnenix.blossom.ui.components.controls.button.TertiaryButtonMSpec
import com.ralnenix.blossom.ui.components.controls.button.TertiaryButtonXSSpec
import com.ralnenix.blossom.ui.components.error.`ComposableSingletons$ErrorScreenKt`
import com.ralnenix.blossom.ui.components.navigationbar.`ComposableSingletons$NavigationBarItemKt`
import com.ralnenix.blossom.ui.components.navigationbar.`ComposableSingletons$NavigationBarKt`
import com.ralnenix.blossom.ui.components.navigationbar.NavigationBarItemSpec
import com.ralnenix.blossom.ui.components.navigationbar.NavigationBarSpec
import com.ralnenix.blossom.ui.theme.SunshineThemeConfiguration
import com.ralnenix.blossom.web.WebBridgePropertyContributor
import com.ralnenix.ogkit.ui.ComposeThemeProvider
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.PrimaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.SecondaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.TertiaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarActionSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarTitleSpec
import com.ralnenix.ogkit.ui.resilience.ErrorUISpec
import com.ralnenix.ogkit.ui.theme.OGThemeConfiguration
import com.ralnenix.ogkit.web.webview.JavaScriptInterface
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import java.util.UUID

/**
 * classId selects one branch for the object's whole life, so an instance's meaning depends
 * entirely on the id it was built with, and the same class stands in for many unrelated callbacks.
 */
class UiKoinModuleContributorLambda(private val classId: Int) : (Any?) -> Any? {
    /**
     * p1 is cast to the type the selected branch expects, so a value of another type throws
     * ClassCastException; branches that only configure something return Unit, while 4, 6 and 25
     * return a value and ignore p1.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            // UI module: theme, catalog contributor, app bar actions and toasts
            0 -> {
                // These calls only record definitions: with single, Koin builds one shared
                // instance the first time the type is resolved, while factory builds a fresh one
                // on every request.
                val module = p1 as Module
                // This branch uses definition indices 0 and 2 through 6; index 1 serves the
                // Snowplow branch below, so renumbering one place means updating the other.
                module.single<SunshineThemeConfiguration>(
                    definition = UiKoinModuleDefinitionLambda(0) as Definition<SunshineThemeConfiguration>
                )
                module.single<OGThemeConfiguration>(
                    definition = UiKoinModuleDefinitionLambda(2) as Definition<OGThemeConfiguration>
                )
                module.single<ComposeThemeProvider>(
                    definition = UiKoinModuleDefinitionLambda(3) as Definition<ComposeThemeProvider>
                )
                // bind makes this factory also answer lookups for ElementCatalogContributorImpl,
                // so asking for that type yields a new
                // SunshineUIComponentElementCatalogContributor each time.
                module.factory<SunshineUIComponentElementCatalogContributor>(
                    definition = UiKoinModuleDefinitionLambda(4) as Definition<SunshineUIComponentElementCatalogContributor>
                ) bind ElementCatalogContributorImpl::class
                module.single<AppBarActionLocator>(
                    definition = UiKoinModuleDefinitionLambda(5) as Definition<AppBarActionLocator>
                )
                module.single<BetterToastController>(
                    definition = UiKoinModuleDefinitionLambda(6) as Definition<BetterToastController>
                )
                Unit
            }

            // Ignores its argument entirely, so any input, including null, is accepted and nothing
            // changes.
            1 -> Unit

            2 -> {
                val configuration = p1 as SemanticsConfiguration
                // Groups this node's children so screen readers traverse them together before
                // moving on to the node's siblings.
                configuration.isTraversalGroup = true
                Unit
            }

            3 -> {
                val configuration = p1 as SemanticsConfiguration
                // traversalIndex defaults to 0 and lower values are read first within a traversal
                // group, so 1F moves this node after siblings that keep the default.
                configuration.traversalIndex = 1F
                Unit
            }

            // Ignores p1 and always returns the Loading state.
            4 -> StoreFinderContract.State.Loading

            5 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.isTraversalGroup = true
                // -1F places this group ahead of siblings left at the default 0. Branch 7 does
                // exactly the same, so editing one does not change the other.
                configuration.traversalIndex = -1F
                Unit
            }

            // Returned by the enter callback installed in branch 8; FocusRequester.Default makes
            // Compose fall back to its normal focus search instead of a specific target.
            6 -> FocusRequester.Default

            7 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.isTraversalGroup = true
                configuration.traversalIndex = -1F
                Unit
            }

            8 -> {
                val properties = p1 as FocusProperties
                // Each call builds a new instance with id 6, so entering this node from any
                // FocusDirection resolves to FocusRequester.Default; the cast holds because that
                // branch never reads its argument.
                properties.enter = UiKoinModuleContributorLambda(6) as (FocusDirection) -> FocusRequester
                Unit
            }

            9 -> {
                val configuration = p1 as SemanticsConfiguration
                // Announces the node as a button to accessibility services; branch 19 repeats
                // this.
                configuration.role = Role.Button
                Unit
            }

            // Installation id store and its web bridge property
            10 -> {
                val module = p1 as Module
                // The TypeQualifier separates this DataStore from any other DataStore definition,
                // so consumers must ask with the same UUID qualifier for Koin to match it.
                module.single<DataStore<*>>(
                    TypeQualifier(UUID::class),
                    definition = SearchScreenLambda(18) as Definition<DataStore<*>>
                )
                // factory combined with bind means every lookup of WebBridgePropertyContributor
                // receives a fresh contributor instance.
                module.factory<InstallationIdWebBridgePropertyContributor>(
                    definition = SearchScreenLambda(19) as Definition<InstallationIdWebBridgePropertyContributor>
                ) bind WebBridgePropertyContributor::class
                Unit
            }

            // Adjust tracking
            11 -> {
                val module = p1 as Module
                module.single<AdjustAnalytics>(
                    definition = SearchScreenLambda(20) as Definition<AdjustAnalytics>
                )
                // Binding to PostCreate makes this initializer reachable through the PostCreate
                // type, alongside the Firebase and Snowplow initializers, which bind the same
                // type.
                module.single<AdjustOGAppKitSdkInitializer>(
                    definition = SearchScreenLambda(21) as Definition<AdjustOGAppKitSdkInitializer>
                ) bind PostCreate::class
                Unit
            }

            // Firebase tracking
            12 -> {
                val module = p1 as Module
                module.single<FirebaseAnalytics>(
                    definition = SearchScreenLambda(22) as Definition<FirebaseAnalytics>
                )
                module.single<FirebaseOGAppKitSdkInitializer>(
                    definition = SearchScreenLambda(23) as Definition<FirebaseOGAppKitSdkInitializer>
                ) bind PostCreate::class
                Unit
            }

            // Snowplow tracking
            13 -> {
                val module = p1 as Module
                // As a factory bound to JavaScriptInterface, each resolution yields a new bridge
                // object rather than a shared one.
                module.factory<SnowplowJavascriptBridge>(
                    definition = SearchScreenLambda(24) as Definition<SnowplowJavascriptBridge>
                ) bind JavaScriptInterface::class
                module.single<SnowplowInitializer>(
                    definition = SearchScreenLambda(25) as Definition<SnowplowInitializer>
                ) bind PostCreate::class
                // GlobalContextHolder, AppContext and UserContext are singles, so everything
                // resolving them shares one instance of each.
                module.single<GlobalContextHolder>(
                    definition = SearchScreenLambda(26) as Definition<GlobalContextHolder>
                )
                module.single<AppContext>(
                    definition = SearchScreenLambda(27) as Definition<AppContext>
                )
                module.single<UserContext>(
                    definition = SearchScreenLambda(28) as Definition<UserContext>
                )
                module.single<SnowplowAnalytics>(
                    definition = SearchScreenLambda(29) as Definition<SnowplowAnalytics>
                )
                // Unlike the other Snowplow definitions, this one comes from
                // UiKoinModuleDefinitionLambda index 1, which branch 0 leaves unused.
                module.single<SnowplowOGAppKitSdkInitializer>(
                    definition = UiKoinModuleDefinitionLambda(1) as Definition<SnowplowOGAppKitSdkInitializer>
                ) bind PostCreate::class
                Unit
            }

            // clearAndSetSemantics
            14 -> {
                val configuration = p1 as SemanticsConfiguration
                // Hides the node from accessibility services; branches 17, 21, 23, 24 and 26 do
                // the same.
                configuration.hideFromAccessibility()
                Unit
            }

            15 -> {
                val configuration = p1 as SemanticsConfiguration
                // Marks the node as a heading so screen readers can jump between headings; branch
                // 18 and the else branch do the same.
                configuration.heading()
                Unit
            }

            // Registers the Sunshine UI components in the element catalog
            16 -> {
                // Order matters only within one key: each call prepends, so a later registration
                // for the same spec class and id ends up ahead of earlier ones, and running this
                // branch twice on one catalog leaves every key with two entries.
                val catalog = p1 as MutableElementCatalog
                catalog.registerEmitter(
                    NavigationBarSpec::class.java, null,
                    `ComposableSingletons$NavigationBarKt`.`lambda$-1062344656`
                )
                catalog.registerEmitter(
                    NavigationBarItemSpec::class.java, null,
                    `ComposableSingletons$NavigationBarItemKt`.`lambda$-2031971587`
                )
                catalog.registerEmitter(
                    TopAppBarSpec::class.java, null,
                    `ComposableSingletons$TopAppBarKt`.`lambda$1503660588`
                )
                catalog.registerEmitter(
                    TopAppBarTitleSpec::class.java, null,
                    `ComposableSingletons$TopAppBarKt`.`lambda$2017914454`
                )
                catalog.registerEmitter(
                    TopAppBarActionSpec::class.java, null,
                    `ComposableSingletons$TopAppBarKt`.`lambda$-732017364`
                )
                catalog.registerEmitter(
                    TitleComposableSalutationSpec::class.java, null,
                    `ComposableSingletons$TopAppBarKt`.`lambda$234125093`
                )
                catalog.registerEmitter(
                    TitleWithLinkComposableSalutationSpec::class.java, null,
                    `ComposableSingletons$TopAppBarKt`.`lambda$-1813834971`
                )
                catalog.registerEmitter(
                    SearchFieldSpec::class.java, null,
                    `ComposableSingletons$SearchFieldKt`.`lambda$-102521978`
                )
                catalog.registerEmitter(
                    PrimaryButtonXSSpec::class.java, null,
                    `ComposableSingletons$PrimaryButtonKt`.`lambda$37351563`
                )
                catalog.registerEmitter(
                    PrimaryButtonMSpec::class.java, null,
                    `ComposableSingletons$PrimaryButtonKt`.`lambda$1603753396`
                )
                catalog.registerEmitter(
                    PrimaryButtonFullwidthMSpec::class.java, null,
                    `ComposableSingletons$PrimaryButtonKt`.`lambda$-1032405144`
                )
                // This null-id entry and the id-specific entries below use different keys, so
                // registering the ids does not touch the null-id list.
                catalog.registerEmitter(
                    PrimaryButtonSpec::class.java, null,
                    `ComposableSingletons$PrimaryButtonKt`.`lambda$285911775`
                )
                val primaryButtonIds = listOf(
                    "error_buttonRetry",
                    "appUpdate_buttonUpdate",
                    "inbox_button_activateNotifications"
                )
                // One content function is shared by all three ids; the loop registers three
                // separate keys, each list headed by that same function.
                val primaryButtonContent = `ComposableSingletons$PrimaryButtonKt`.`lambda$-109930417`
                for (id in primaryButtonIds) {
                    catalog.registerEmitter(PrimaryButtonSpec::class.java, id, primaryButtonContent)
                }
                catalog.registerEmitter(
                    SecondaryButtonSpec::class.java, null,
                    `ComposableSingletons$SecondaryButtonKt`.`lambda$-264527820`
                )
                catalog.registerEmitter(
                    SecondaryButtonXSSpec::class.java, null,
                    `ComposableSingletons$SecondaryButtonKt`.`lambda$1774531344`
                )
                catalog.registerEmitter(
                    SecondaryButtonMSpec::class.java, null,
                    `ComposableSingletons$SecondaryButtonKt`.`lambda$-1728106009`
                )
                catalog.registerEmitter(
                    SecondaryButtonFullwidthMSpec::class.java, null,
                    `ComposableSingletons$SecondaryButtonKt`.`lambda$992825591`
                )
                // This id also appears in the tertiary list, but the spec class is part of the
                // key, so the two registrations do not collide.
                val secondaryButtonIds = listOf("ftue_firstScreen_buttonRegister")
                val secondaryButtonContent = `ComposableSingletons$SecondaryButtonKt`.`lambda$-2096905123`
                for (id in secondaryButtonIds) {
                    catalog.registerEmitter(SecondaryButtonSpec::class.java, id, secondaryButtonContent)
                }
                catalog.registerEmitter(
                    TertiaryButtonSpec::class.java, null,
                    `ComposableSingletons$TertiaryButtonKt`.`lambda$1073676402`
                )
                catalog.registerEmitter(
                    TertiaryButtonXSSpec::class.java, null,
                    `ComposableSingletons$TertiaryButtonKt`.`lambda$-1867240626`
                )
                catalog.registerEmitter(
                    TertiaryButtonMSpec::class.java, null,
                    `ComposableSingletons$TertiaryButtonKt`.`lambda$-680223447`
                )
                catalog.registerEmitter(
                    TertiaryButtonFullwidthMSpec::class.java, null,
                    `ComposableSingletons$TertiaryButtonKt`.`lambda$-1869596427`
                )
                val tertiaryButtonIds = listOf("ftue_firstScreen_buttonRegister")
                val tertiaryButtonContent = `ComposableSingletons$TertiaryButtonKt`.`lambda$665066203`
                for (id in tertiaryButtonIds) {
                    catalog.registerEmitter(TertiaryButtonSpec::class.java, id, tertiaryButtonContent)
                }
                // Its key shares nothing with the button keys, so its position at the end has no
                // effect on them.
                catalog.registerEmitter(
                    ErrorUISpec::class.java, null,
                    `ComposableSingletons$ErrorScreenKt`.`lambda$1402027204`
                )
                Unit
            }

            17 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }

            18 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.heading()
                Unit
            }

            19 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.role = Role.Button
                Unit
            }

            20 -> {
                val properties = p1 as FocusProperties
                // Keeps the node out of focus traversal, so keyboard or directional navigation
                // skips it; branch 22 is identical.
                properties.canFocus = false
                Unit
            }

            21 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }

            22 -> {
                val properties = p1 as FocusProperties
                properties.canFocus = false
                Unit
            }

            23 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }

            24 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }

            // Cross-fade for AnimatedContent
            25 -> fadeIn(animationSpec = tween(800)) togetherWith fadeOut(animationSpec = tween(800))

            26 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }

            27 -> {
                val configuration = p1 as SemanticsConfiguration
                configuration.isTraversalGroup = true
                configuration.traversalIndex = 1F
                Unit
            }

            28 -> {
                val configuration = p1 as SemanticsConfiguration
                // Same as branch 27: groups the node and orders it after siblings at the default
                // index.
                configuration.isTraversalGroup = true
                configuration.traversalIndex = 1F
                Unit
            }

            else -> {
                // Any id outside 0 to 28, negatives included, lands here and treats p1 as a
                // SemanticsConfiguration.
                val configuration = p1 as SemanticsConfiguration
                configuration.heading()
                Unit
            }
        }
    }

    // Adds an emitter for the given spec type (and optional id) in front of the already registered ones.
    private fun MutableElementCatalog.registerEmitter(
        specClass: Class<*>,
        id: String?,
        content: Function4<*, *, *, *, *>
    ) {
        // A new CatalogScope wrapping this catalog is created on each call, so every registered
        // pair carries its own scope object.
        val scope = CatalogScope(this)
        log("Catalog - register ${specClass.name}, with ID $id in scope $scope", 2)
        // The key combines id and class; a null id is a key distinct from every named id for the
        // same spec class.
        val key = MutableElementCatalog.Key(id, specClass)
        // getOrDefault with an empty list covers the first registration of a key, which therefore
        // stores a one-element list.
        val existing = emitters.getOrDefault(key, emptyList())
        // Builds a new list rather than mutating the stored one, then replaces the map entry; for
        // example, with [a] stored, registering b stores [b, a].
        emitters[key] = listOf(scope to content) + existing
    }
}
