package extension.navigation

import androidx.appcompat.app.AppCompatActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
