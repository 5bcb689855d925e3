/*
 * Collects button providers and inserts their views into a SearchView's submit area, ordered by
 * each provider's position.
 */
package skeleton.search

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView

class CustomSearchButtons {
    /**
     * A set ignores duplicate providers and has no defined order, which is why addButtons sorts.
     */
    private val providers = HashSet<Provider>()

    fun addButtons(searchView: SearchView) {
        val submitArea: ViewGroup = searchView.findViewById(androidx.appcompat.R.id.submit_area)

        // Each view is inserted at index 0, so positions 1 and 2 end up as [button2, button1,
        // existing children]. Providers with a null buttonView are skipped.
        providers.sortedWith(ProviderPositionComparator())
                .mapNotNull { it.buttonView }
                .forEach { button: View -> submitArea.addView(button, 0) }
    }

    fun add(iconProvider: Provider) {
        providers.add(iconProvider)
    }

    fun remove(iconProvider: Provider) {
        providers.remove(iconProvider)
    }

    interface Provider {
        val buttonView: View?
        val position: Int
    }

    internal class ProviderPositionComparator : Comparator<Provider> {
        override fun compare(o1: Provider, o2: Provider): Int {
            return compareValues(o1.position, o2.position)
        }
    }
}
