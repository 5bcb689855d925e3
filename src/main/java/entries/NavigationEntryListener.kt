package entries

import androidx.annotation.StringRes
import skeleton.navigation.HeaderEntry
import skeleton.navigation.NavigationStaticEntry
import skeleton.navigation.ServiceEntry
import skeleton.navigation.StaticEntriesLocation
import skeleton.system.ResourceData

/**
 * Builds the static entries of one location, appended at the end in the order they were added. An
 * entry without url is a section title.
 */
class NavigationEntryListener(
    private val resourceData: ResourceData,
    val location: StaticEntriesLocation,
) {
    private val entries = mutableListOf<Pair<Int, String?>>()

    fun clear() = entries.clear()

    fun addEntry(@StringRes title: Int, relativeUrl: String?) {
        entries += title to relativeUrl
    }

    fun build(): List<NavigationStaticEntry> = entries.map { (title, url) ->
        val label = resourceData.getString(title)
        NavigationStaticEntry(
            NavigationStaticEntry.Placement.RELATIVE_TO_END,
            0,
            if (url == null) HeaderEntry(label) else ServiceEntry(label, url, null),
        )
    }
}
