/*
 * Base fragment for one navigation level. It reads a level id from the navigation arguments, finds
 * that entry through the subclass's NavigationLogic and converts it to view data. onCreate builds
 * the list adapter from that data and sends clicks back to the same NavigationLogic.
 * setupRecyclerView reads that adapter, so it has to run after onCreate. If the level cannot be
 * resolved, the shop start page is loaded instead and the adapter stays null.
 */
package skeleton.navigation

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.core.context.GlobalContext

import skeleton.log.Log
import skeleton.shop.ShopLogic


import viewdata.NavigationLevelViewData

abstract class AbstractNavigationLevelFragment : Fragment(), NavigationLevelMainFragment {
    private val navigationViewDataConverter: NavigationViewDataConverter by lazy {
        // Resolved on first use; throws IllegalStateException if Koin has not been started.
        val container = checkNotNull(GlobalContext.getOrNull()) { "KoinApplication has not been started" }
        container.get(NavigationViewDataConverter::class)
    }
    private val shopLogic: ShopLogic by lazy {
        val container = checkNotNull(GlobalContext.getOrNull()) { "KoinApplication has not been started" }
        container.get(ShopLogic::class)
    }

    private var adapter: NavigationEntryAdapter? = null

    private val args by NavArgsLazy(NavigationLevelFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    abstract fun getNavigationLogic(): NavigationLogic<out NavigationLevel>

    protected val navigationLevel by lazy {
        // Any exception from the lookup or the conversion, including missing arguments, is logged
        // and turned into null, the same result as an unknown id.
        try {
            getNavigationLogic().findEntryById(args.navigationLevelId)?.let { navigationEntry ->
                navigationViewDataConverter.toNavigationItem(navigationEntry)
            }
        } catch (e: Exception) {
            Log.d(
                e,
                "Could not instantiate navigationLevel, navigationLogic is %s, navigationLevelId is %s",
                getNavigationLogic(),
                arguments,
            )
            null
        }
    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is null if onCreate found no level, which leaves the list empty.
        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigationLevel?.let { navigationLevel ->

            adapter = NavigationEntryAdapter(
                entries = navigationLevel.items,
                onEntryClick = { navigationEntry ->
                    getNavigationLogic().notifyEntrySelected(navigationEntry, false)
                },
            )
        } ?: run {
            Log.warn("Handling null navigationLevel, savedInstanceState is %s. Redirecting to home page", savedInstanceState)
            shopLogic.loadStartPage()
        }
    }

    /**
     * Empty when the level could not be resolved.
     */
    override val title: String get() = navigationLevel?.run { title } ?: ""
}
