/*
 * Shows the service navigation as a vertical list with dividers and passes taps to
 * NavigationServiceLogic. In onStart the fragment registers itself as the root level and starts
 * loading, and the logic then calls setItems. onDestroyView unregisters it.
 */
package skeleton.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import org.koin.core.context.GlobalContext

import app.R

import viewdata.NavigationViewData

class NavigationServiceFragment : Fragment(), NavigationLevel {
	private var adapter: NavigationEntryAdapter? = null

	private val navigationLogic: NavigationServiceLogic by lazy {
		GlobalContext.get().get<NavigationServiceLogic>()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The adapter is created with each view, and onDestroyView nulls it.
		adapter = NavigationEntryAdapter(
			nodeLayout = R.layout.service_node,
			sectionHeaderLayout = R.layout.service_section,
			onEntryClick = { navigationLogic.notifyEntrySelected(it, true) },
		)
		return inflater.inflate(R.layout.navigation_service_fragment, container, false).apply {
			// The layout's root view must be a RecyclerView, or this cast throws.
			this as RecyclerView
			layoutManager = LinearLayoutManager(context)
			// Inside apply, a plain adapter would mean the RecyclerView's own property, so the
			// qualified name is needed to read the fragment's field.
			adapter = this@NavigationServiceFragment.adapter
			addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		navigationLogic.releaseRootLevel(this)
		adapter = null
	}

	override fun onStart() {
		super.onStart()
		navigationLogic.setRootLevel(this)
		navigationLogic.loadNavigation()
	}

	override fun setItems(items: ArrayList<NavigationViewData>) {
		// The safe call drops items that arrive while no view exists.
		adapter?.setEntries(items)
	}

	override fun clear() {
	}
}
