/*
 * Implements a single Function1 whose behaviour is picked by the integer id given at construction:
 * each id from 0 to 28 selects one branch, and every other id falls to a branch that sets up a
 * Ktor client plugin. The branches fall into a few groups: Koin module setup that registers
 * singles and factories, element-catalog setup that adds renderers to a MutableElementCatalog
 * keyed by spec class, Compose semantics and focus settings, and bare type checks. The argument is
 * cast to the type its branch expects, so the wrong type throws ClassCastException, and the
 * function returns Unit whatever branch runs.
 */
package io.ktor.client

import android.view.Window
import androidx.activity.compose.OnBackInstanceJob11
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.traversalIndex
import app.AppModuleContributorOutline0
import coil3.compose.AsyncImagePainter
import com.google.android.play.core.appupdate.AppUpdateManager
import com.ralnenix.appkit.l10n.OGL10n
import com.ralnenix.ogkit.navigation.NavGraphContributor
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.ui.ComposeThemeProvider
import com.ralnenix.ogkit.ui.UiKoinModuleContributorLambda1
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.elements.ButtonElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.`ComposableSingletons$ButtonsKt`
import com.ralnenix.ogkit.ui.catalog.elements.`ComposableSingletons$ListItemKt`
import com.ralnenix.ogkit.ui.catalog.elements.`ComposableSingletons$SwitchKt`
import com.ralnenix.ogkit.ui.catalog.elements.ListItemCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.PrimaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.SecondaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.SwitchElementCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.SwitchSpec
import com.ralnenix.ogkit.ui.catalog.elements.TertiaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$AppBarActionKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$TopAppBarKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$TopAppBarNavigationIconKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.`ComposableSingletons$TopAppBarTitleKt`
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarActionSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarCatalogContributor
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarNavigationIconSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarSpec
import com.ralnenix.ogkit.ui.catalog.elements.appbar.TopAppBarTitleSpec
import com.ralnenix.ogkit.ui.resilience.`ComposableSingletons$ErrorHandlingKt`
import com.ralnenix.ogkit.ui.resilience.ErrorImageSpec
import com.ralnenix.ogkit.ui.resilience.ErrorUISpec
import com.ralnenix.ogkit.ui.theme.OGThemeConfiguration
import com.ralnenix.ogkit.ui.util.AccessibilityAnnouncer
import com.ralnenix.ogkit.update.AppUpdateElementCatalogContributor
import com.ralnenix.ogkit.update.AppUpdateProvider
import com.ralnenix.ogkit.update.AppUpdateRepository
import com.ralnenix.ogkit.update.AppUpdateViewModel
import com.ralnenix.ogkit.update.`ComposableSingletons$AppUpdateElementCatalogContributorKt`
import com.ralnenix.ogkit.update.ForceUpdateIconSpec
import com.ralnenix.ogkit.update.external.FeatureConfigAppUpdateProvider
import com.ralnenix.ogkit.update.inapp.InAppUpdateRepository
import com.ralnenix.ogkit.web.FallbackUrlProvider
import com.ralnenix.ogkit.web.UrlToTitleMapping
import com.ralnenix.ogkit.web.WebDiagnosticsRepository
import com.ralnenix.ogkit.web.WebDiagnosticsRepositoryImpl
import com.ralnenix.ogkit.web.WebFragmentUrlHandler
import com.ralnenix.ogkit.web.WebNavGraphContributor
import com.ralnenix.ogkit.web.ui.`ComposableSingletons$WebElementCatalogContributorKt`
import com.ralnenix.ogkit.web.ui.WebElementCatalogContributor
import com.ralnenix.ogkit.web.ui.WebFragmentViewModel
import com.ralnenix.ogkit.web.webview.OGKitWebView
import com.ralnenix.ogkit.web.webview.SslWebViewErrorHandler
import com.ralnenix.ogkit.web.webview.WebViewClientCallback
import com.ralnenix.ogkit.web.webview.WebViewModelDependencies
import com.ralnenix.ogkit.web.webview.cookie.FlushCookieOnPageFinished
import com.ralnenix.ogkit.web.webview.fullscreen.WebFullscreenViewController
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.plugins.BodyProgress12
import io.ktor.client.plugins.ReceiveError
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.defaultTransformers
import io.ktor.http.cio.HttpParserLambda0
import io.ktor.utils.io.InternalAPI
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Shared one-argument function whose behaviour is selected by [id].
 */
class HttpClientLambda1(val id: Int) : Function1<Any?, Any?> {
  /**
   * Runs exactly one branch per call and never returns the argument. The argument is used only for
   * its side effects or as a type check. The casts are unchecked at compile time, so a mismatched
   * argument fails at run time with ClassCastException, or with NullPointerException in branches
   * that require a non-null value.
   */
  @OptIn(InternalAPI::class)
  @Suppress("UNCHECKED_CAST")
  override operator fun invoke(p1: Any?): Any? {
    // The when is used as a statement, so values produced by branches such as the bare casts are
    // discarded. Since id is fixed per instance, one instance always takes the same branch.
    when (id) {
      0 -> {
        val client = p1 as HttpClient
        // Installs Ktor's default request and response transformers on the client passed in.
        client.defaultTransformers()
      }

      1 -> {
        val configuration = p1 as SemanticsConfiguration
        // Exposes Compose test tags as Android resource ids so UI automation tools can find nodes
        // by tag. Ids 2 and 14 do exactly the same.
        configuration.testTagsAsResourceId = true
      }

      2 -> {
        val configuration = p1 as SemanticsConfiguration
        configuration.testTagsAsResourceId = true
      }

      3 -> {
        val module = p1 as Module
        // A Koin single is created once and then shared for the life of the container. Each
        // definition is a UiKoinModuleContributorLambda1 with a distinct id, cast to the type it
        // is registered as.
        module.single(definition = UiKoinModuleContributorLambda1(0) as Definition<OGL10n>)
        module.single(definition = UiKoinModuleContributorLambda1(16) as Definition<OGThemeConfiguration>)
        module.single(definition = UiKoinModuleContributorLambda1(17) as Definition<ComposeThemeProvider>)
        module.single(definition = UiKoinModuleContributorLambda1(18) as Definition<AccessibilityAnnouncer>)
      }

      4 -> {
        val module = p1 as Module
        // Each catalog contributor is a factory, so every lookup builds a new instance. The bind
        // also registers it under ElementCatalogContributorImpl, so all four can be found through
        // that one shared type.
        module.factory(definition = UiKoinModuleContributorLambda1(19) as Definition<SwitchElementCatalogContributor>) bind
          ElementCatalogContributorImpl::class
        module.factory(definition = UiKoinModuleContributorLambda1(20) as Definition<ButtonElementCatalogContributor>) bind
          ElementCatalogContributorImpl::class
        module.factory(definition = UiKoinModuleContributorLambda1(21) as Definition<ListItemCatalogContributor>) bind
          ElementCatalogContributorImpl::class
        module.factory(definition = UiKoinModuleContributorLambda1(22) as Definition<TopAppBarCatalogContributor>) bind
          ElementCatalogContributorImpl::class
        // The catalog is a single, so repeated lookups return the same MutableElementCatalog
        // instance.
        module.single(definition = UiKoinModuleContributorLambda1(23) as Definition<MutableElementCatalog>)
      }

      5 -> {
        val catalog = p1 as MutableElementCatalog
        // Each registration below follows the same steps: build a CatalogScope over the catalog,
        // compute a key with AppModuleContributorOutline0.m from the catalog, the spec class and a
        // text naming that class, then store the new entry in emitters under that key.
        val emitters = catalog.emitters

        val impl = `ComposableSingletons$ButtonsKt`.`_lambda$_812031366`
        val scope = CatalogScope(catalog)
        val key = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", PrimaryButtonSpec::class.java.name,
            ", with ID null in scope ", scope), PrimaryButtonSpec::class.java, null)
        // getOrDefault yields an empty list when nothing is stored for this key yet, so the first
        // registration needs no special case.
        val existing = emitters.getOrDefault(key, emptyList())
        // The new entry is combined ahead of the existing list with + instead of replacing it, so
        // earlier registrations under the same key are kept.
        emitters[key] = AppModuleContributorOutline0.m(scope, impl) + existing

        val impl1 = `ComposableSingletons$ButtonsKt`.`lambda$1067607423`
        val scope1 = CatalogScope(catalog)
        val key1 = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", SecondaryButtonSpec::class.java.name,
            ", with ID null in scope ", scope1), SecondaryButtonSpec::class.java, null)
        val existing1 = emitters.getOrDefault(key1, emptyList())
        emitters[key1] = AppModuleContributorOutline0.m(scope1, impl1) + existing1

        val impl2 = `ComposableSingletons$ButtonsKt`.`_lambda$_146493698`
        val scope2 = CatalogScope(catalog)
        val key2 = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", TertiaryButtonSpec::class.java.name,
            ", with ID null in scope ", scope2), TertiaryButtonSpec::class.java, null)
        val existing2 = emitters.getOrDefault(key2, emptyList())
        emitters[key2] = AppModuleContributorOutline0.m(scope2, impl2) + existing2
      }

      6 -> {
        val catalog = p1 as MutableElementCatalog
        val impl = `ComposableSingletons$ListItemKt`.`_lambda$_699945486`
        // The spec class is looked up by name at run time, and both the key and the text use this
        // class. If the class cannot be loaded, this branch throws ClassNotFoundException before
        // anything is stored.
        val specClass = Class.forName("androidx.room.util.TableInfoKt")
        val scope = CatalogScope(catalog)
        val key = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", specClass.name,
            ", with ID null in scope ", scope), specClass, null)
        // This is the same combine-and-store step as in the button branch, so earlier entries for
        // the key are kept.
        val emitters = catalog.emitters
        val existing = emitters.getOrDefault(key, emptyList())
        emitters[key] = AppModuleContributorOutline0.m(scope, impl) + existing
      }

      7 -> {
        val catalog = p1 as MutableElementCatalog
        val impl = `ComposableSingletons$SwitchKt`.`_lambda$_913467611`
        val scope = CatalogScope(catalog)
        val key = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", SwitchSpec::class.java.name,
            ", with ID null in scope ", scope), SwitchSpec::class.java, null)
        val emitters = catalog.emitters
        val existing = emitters.getOrDefault(key, emptyList())
        emitters[key] = AppModuleContributorOutline0.m(scope, impl) + existing
      }

      8 -> {
        val catalog = p1 as MutableElementCatalog
        val emitters = catalog.emitters

        // Four app bar parts are registered in turn: title, navigation icon, action and the bar
        // itself. Each is keyed by its own spec class and uses its own CatalogScope.
        val impl = `ComposableSingletons$TopAppBarTitleKt`.`lambda$1200289906`
        val scope = CatalogScope(catalog)
        val key = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", TopAppBarTitleSpec::class.java.name,
            ", with ID null in scope ", scope), TopAppBarTitleSpec::class.java, null)
        val existing = emitters.getOrDefault(key, emptyList())
        emitters[key] = AppModuleContributorOutline0.m(scope, impl) + existing

        val impl1 = `ComposableSingletons$TopAppBarNavigationIconKt`.`_lambda$_880358449`
        val scope1 = CatalogScope(catalog)
        val key1 = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", TopAppBarNavigationIconSpec::class.java.name,
            ", with ID null in scope ", scope1), TopAppBarNavigationIconSpec::class.java, null)
        val existing1 = emitters.getOrDefault(key1, emptyList())
        emitters[key1] = AppModuleContributorOutline0.m(scope1, impl1) + existing1

        val impl2 = `ComposableSingletons$AppBarActionKt`.`_lambda$_573848381`
        val scope2 = CatalogScope(catalog)
        val key2 = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", TopAppBarActionSpec::class.java.name,
            ", with ID null in scope ", scope2), TopAppBarActionSpec::class.java, null)
        val existing2 = emitters.getOrDefault(key2, emptyList())
        emitters[key2] = AppModuleContributorOutline0.m(scope2, impl2) + existing2

        val impl3 = `ComposableSingletons$TopAppBarKt`.`_lambda$_496917924`
        val scope3 = CatalogScope(catalog)
        val key3 = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", TopAppBarSpec::class.java.name,
            ", with ID null in scope ", scope3), TopAppBarSpec::class.java, null)
        val existing3 = emitters.getOrDefault(key3, emptyList())
        emitters[key3] = AppModuleContributorOutline0.m(scope3, impl3) + existing3
      }

      9 -> {
        val configuration = p1 as SemanticsConfiguration
        // Marks the node as a heading so accessibility services can move between headings. Id 18
        // does the same.
        configuration.heading()
      }

      // A bare cast that only checks the argument's type and has no other effect. Ids 11, 25 and
      // 27 work the same way, and id 24 also accepts null.
      10 -> p1 as AsyncImagePainter.State.Success

      11 -> p1 as Window

      12 -> {
        val properties = p1 as FocusProperties
        // Stops the node from taking focus, so keyboard and directional navigation skip it. Id 13
        // is identical.
        properties.canFocus = false
      }

      13 -> {
        val properties = p1 as FocusProperties
        properties.canFocus = false
      }

      14 -> {
        val configuration = p1 as SemanticsConfiguration
        configuration.testTagsAsResourceId = true
      }

      15 -> {
        val configuration = p1 as SemanticsConfiguration
        // As a traversal group, the node has its children visited together by accessibility
        // services before they move on. Test tags are also exposed as resource ids, as in id 1.
        configuration.isTraversalGroup = true
        configuration.testTagsAsResourceId = true
      }

      16 -> {
        val configuration = p1 as SemanticsConfiguration
        configuration.isTraversalGroup = true
        // Siblings are traversed in ascending traversalIndex, with 0 as the default, so 1.0 places
        // this group after siblings left at 0. Id 17 is identical.
        configuration.traversalIndex = 1.0f
      }

      17 -> {
        val configuration = p1 as SemanticsConfiguration
        configuration.isTraversalGroup = true
        configuration.traversalIndex = 1.0f
      }

      18 -> {
        val configuration = p1 as SemanticsConfiguration
        configuration.heading()
      }

      19 -> {
        val catalog = p1 as MutableElementCatalog
        // Registers one renderer for ForceUpdateIconSpec, using the same combine-and-store steps
        // as the other catalog branches.
        val impl = `ComposableSingletons$AppUpdateElementCatalogContributorKt`.`lambda$854830557`
        val scope = CatalogScope(catalog)
        val key = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", ForceUpdateIconSpec::class.java.name,
            ", with ID null in scope ", scope), ForceUpdateIconSpec::class.java, null)
        val emitters = catalog.emitters
        val existing = emitters.getOrDefault(key, emptyList())
        emitters[key] = AppModuleContributorOutline0.m(scope, impl) + existing
      }

      20 -> {
        val module = p1 as Module
        // The view model, the repository and the catalog contributor are factories, built fresh on
        // each request. AppUpdateManager, InAppUpdateRepository and the provider are singles,
        // shared across requests.
        module.factory(definition = UiKoinModuleContributorLambda1(24) as Definition<AppUpdateViewModel>)
        module.single(definition = UiKoinModuleContributorLambda1(25) as Definition<AppUpdateManager>)
        module.single(definition = UiKoinModuleContributorLambda1(26) as Definition<InAppUpdateRepository>)
        // Registered as itself and, through bind, as AppUpdateProvider, so code asking for the
        // interface receives this same single.
        module.single(definition = UiKoinModuleContributorLambda1(27) as Definition<FeatureConfigAppUpdateProvider>) bind
          AppUpdateProvider::class
        module.factory(definition = UiKoinModuleContributorLambda1(28) as Definition<AppUpdateRepository>)
        module.factory(definition = UiKoinModuleContributorLambda1(29) as Definition<AppUpdateElementCatalogContributor>) bind
          ElementCatalogContributorImpl::class
      }

      21 -> {
        val module = p1 as Module
        // The definitions come from HttpParserLambda0 with ids that do not follow registration
        // order. Ids 1 and 2 back the two singles further down.
        module.factory(definition = HttpParserLambda0(3) as Definition<WebViewModelDependencies>)
        module.factory(definition = HttpParserLambda0(5) as Definition<WebFragmentViewModel>)
        module.factory(definition = HttpParserLambda0(6) as Definition<FallbackUrlProvider>)
        // Each bind also makes the concrete class resolvable by its interface, here
        // WebViewClientCallback, UrlHandler and NavGraphContributor.
        module.factory(definition = HttpParserLambda0(7) as Definition<FlushCookieOnPageFinished>) bind
          WebViewClientCallback::class
        module.factory(definition = HttpParserLambda0(8) as Definition<WebFragmentUrlHandler>) bind
          UrlHandler::class
        module.factory(definition = HttpParserLambda0(9) as Definition<WebNavGraphContributor>) bind
          NavGraphContributor::class
        module.factory(definition = HttpParserLambda0(10) as Definition<UrlToTitleMapping>)
        module.factory(definition = HttpParserLambda0(11) as Definition<SslWebViewErrorHandler>)
        module.single(definition = HttpParserLambda0(1) as Definition<WebFullscreenViewController>)
        // Fullscreen control and diagnostics are singles, so one instance is returned per
        // container. Diagnostics is also reachable as WebDiagnosticsRepository.
        module.single(definition = HttpParserLambda0(2) as Definition<WebDiagnosticsRepositoryImpl>) bind
          WebDiagnosticsRepository::class
        module.factory(definition = HttpParserLambda0(4) as Definition<WebElementCatalogContributor>) bind
          ElementCatalogContributorImpl::class
      }

      22 -> {
        val configuration = p1 as SemanticsConfiguration
        // Hides this node from accessibility services.
        configuration.hideFromAccessibility()
      }

      23 -> {
        val catalog = p1 as MutableElementCatalog
        val emitters = catalog.emitters

        // Two resilience renderers are added under separate spec classes. ErrorImageSpec uses a
        // lambda from the web catalog singletons, and ErrorUISpec uses one from the error-handling
        // singletons.
        val impl = `ComposableSingletons$WebElementCatalogContributorKt`.`_lambda$_2016327870`
        val scope = CatalogScope(catalog)
        val key = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", ErrorImageSpec::class.java.name,
            ", with ID null in scope ", scope), ErrorImageSpec::class.java, null)
        val existing = emitters.getOrDefault(key, emptyList())
        emitters[key] = AppModuleContributorOutline0.m(scope, impl) + existing

        val impl1 = `ComposableSingletons$ErrorHandlingKt`.`_lambda$_1031340313`
        val scope1 = CatalogScope(catalog)
        val key1 = AppModuleContributorOutline0.m(catalog, 2,
          AppModuleContributorOutline0.m("Catalog - register ", ErrorUISpec::class.java.name,
            ", with ID null in scope ", scope1), ErrorUISpec::class.java, null)
        val existing1 = emitters.getOrDefault(key1, emptyList())
        emitters[key1] = AppModuleContributorOutline0.m(scope1, impl1) + existing1
      }

      24 -> p1 as OGKitWebView?

      25 -> p1 as OGKitWebView

      26 -> {
        val configuration = p1 as SemanticsConfiguration
        // Sets traversalIndex explicitly to 0, the default value. This matters only relative to
        // siblings with other indices, such as the 1.0 used by ids 16 and 17.
        configuration.traversalIndex = 0.0f
      }

      27 -> p1 as CIOEngineConfig

      // Throws NullPointerException when the argument is null, and otherwise does nothing.
      28 -> p1!!

      else -> {
        // Reached by any id outside 0 to 28, including negative ones. The argument must be a
        // ClientPluginBuilder, or a ClassCastException is thrown.
        val builder = p1 as ClientPluginBuilder<*>
        // Attaches two handlers to the plugin, one for each ReceiveError hook object. New handler
        // objects are created on every call.
        builder.on(ReceiveError.`INSTANCE$2`, OnBackInstanceJob11(3, null, 5))
        builder.on(ReceiveError.`INSTANCE$1`, BodyProgress12(2, null))
      }
    }
    // Every branch ends here, so callers always receive Unit.
    return Unit
  }
}
