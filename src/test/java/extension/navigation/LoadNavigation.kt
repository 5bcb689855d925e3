package extension.navigation

import androidx.appcompat.app.AppCompatActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import entries.NavigationEntryListener
import extension.main.ImageApi
import extension.main.ImageLoader
import extension.util.GsonTypeAdapters
import navigationsupport.NavigationConfigLogic
import navigationsupport.NavigationImageLogic
import optional.navigation.OptDefaultServiceNavigationStaticEntries
import org.koin.core.Koin
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.loadConfigAndHttp
import skeleton.config.AppConfigProvider
import skeleton.navigation.NavigationApiToDomainModelConverter
import skeleton.navigation.NavigationAssortmentLogic
import skeleton.navigation.NavigationBannerStateResolver
import skeleton.navigation.NavigationDrawerLogic
import skeleton.navigation.NavigationLogic
import skeleton.navigation.NavigationSelection
import skeleton.navigation.NavigationServiceLogic
import skeleton.navigation.NavigationStaticEntries
import skeleton.navigation.NavigationVersion
import skeleton.navigation.NavigationViewDataConverter
import skeleton.navigation.RemoveNavigationBannerIfFeatureIsDisabled
import skeleton.user.SessionDataLogic
import skeleton.util.Listeners
import skeleton.util.SortedSet

/**
 * Loads the navigation definitions of ExtNavigationModule that the service list and the drawer use
 * (as that module writes them), the image loader, then config and HTTP, and adds the entries'
 * deserializer to the app's JSON (which the app built before these loaded). ExtNavigationModule itself
 * joins once the ogkit bridge's Navigator, which two of its other definitions take, exists.
 */
fun loadNavigation(): Koin {
    loadKoinModules(module {
        single { NavigationBadges() }
        single { NavigationVersion(get()) }
        single<NavigationBannerStateResolver> { ExtNavigationBannerStateResolver() }
        single { NavigationViewDataConverter(get(), get(), get(), get()) }
        single<NavigationApiToDomainModelConverter> { NavigationConfigLogic(get()) }
        single { NavigationServiceLoader(get(), get(), get()) }
        single { NavigationSelection() } bind NavigationLogic.Listener::class
        single { RemoveNavigationBannerIfFeatureIsDisabled(get()) } bind NavigationLogic.NavigationEntryProcessors::class
        single { NavigationServiceLogic(get(), get(), builders(), processors(), listeners()) } bind NavigationBadges.Listener::class
        single { NavigationAssortmentLogic(get(), builders(), processors(), listeners()) } bind NavigationBadges.Listener::class
        single { NavigationStaticEntries(get(), get(), get()) } bind AppConfigProvider.Listener::class
        single { OptDefaultServiceNavigationStaticEntries(get(), get()) } binds
            arrayOf(SessionDataLogic.Listener::class, AppConfigProvider.Listener::class)
        single { NavigationDrawerLogic(LinkedHashSet()) }
        single { NavigationImageLogic(get()) }
        single { ImageApi(get(), get()) }
        single { ImageLoader(get(), get(), get()) }
    })
    return loadConfigAndHttp().apply { get<GsonTypeAdapters>().add(ApiNavigationEntryDeserializer()) }
}

private fun builders() = SortedSet<NavigationEntryListener>(NavigationLogic::class.java)

private fun org.koin.core.scope.Scope.processors() = SortedSet<NavigationLogic.NavigationEntryProcessors>(NavigationLogic::class.java)
    .apply { addAll(getAll<NavigationLogic.NavigationEntryProcessors>().toTypedArray()) }

private fun org.koin.core.scope.Scope.listeners() =
    Listeners(NavigationLogic::class.java, getAll<NavigationLogic.Listener>().toTypedArray())

/**
 * A plain activity in the app's theme, started and shown (not resumed: the app's return to the
 * foreground would reload the config through the ogkit bridge).
 */
fun plainActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
    .create().start().visible().get().apply { setTheme(R.style.AppTheme) }

/**
 * The titles of the entries that the views under view show, in order, each with its badge after a
 * colon when one shows.
 */
fun entryTexts(view: View): List<String> {
    shadowOf(Looper.getMainLooper()).idle()
    view.measure(exactly(1080), exactly(5000))
    view.layout(0, 0, 1080, 5000)
    return texts(view)
}

private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

private fun texts(view: View): List<String> = when {
    view.id == R.id.navigation_entry_title -> listOf((view as TextView).text.toString())
    view.id == R.id.navigation_entry_badge && view.visibility == View.VISIBLE -> listOf(":" + (view as TextView).text)
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
