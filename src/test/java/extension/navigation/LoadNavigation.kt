package extension.navigation

import androidx.appcompat.app.AppCompatActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import extension.main.ExtBackLogic
import extension.main.ImageApi
import extension.main.ImageLoader
import extension.util.GsonTypeAdapters
import org.koin.core.Koin
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.loadConfigAndHttp
import skeleton.main.BackLogic

/**
 * Loads ExtNavigationModule, which joins the module list with the config and HTTP modules it takes
 * from, and what it takes from a module that has not joined yet (the image loader and back logic of
 * ExtMainModule), then config and HTTP; adds the entries' deserializer to the
 * app's JSON, which the app built before these loaded.
 */
fun loadNavigation(): Koin {
    loadKoinModules(listOf(ExtNavigationModule, module {
        single { ImageApi(get(), get()) }
        single { ImageLoader(get(), get(), get()) }
        single<BackLogic> { ExtBackLogic(get()) }
    }))
    return loadConfigAndHttp().apply { get<GsonTypeAdapters>().add(get<ApiNavigationEntryDeserializer>()) }
}

/**
 * A plain activity in a Material theme (the drawer header's buttons ask for one), started and shown
 * (not resumed: the app's return to the foreground would reload the config through the ogkit bridge).
 */
fun plainActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
    .create().start().visible().get()
    .apply { setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }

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
