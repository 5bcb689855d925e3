/*
 * Inflates the legacy navigation level layout and passes its RecyclerView to the base class, which
 * sets the layout manager and the adapter that was built in onCreate.
 */
package skeleton.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.R

abstract class AbstractLegacyNavigationLevelFragment : AbstractNavigationLevelFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.navigation_legacy_level_fragment, container, false)

        view?.also {
            setupRecyclerView(it.findViewById(R.id.navigation_recyclerview))
        }

        return view
    }
}
