/*
 * Hosts a ViewPager2 whose page positions map to AccountDisplayMode ordinals, and wires it to
 * AccountServiceLogic, TabBarLogic and ErrorLogic, which are fetched lazily from the global Koin
 * context. onCreateView builds the pager adapter from the navigation arguments, registers this
 * fragment as tab bar content and as the logic's presentation, selects the initial page and raises
 * the swipe threshold. onDestroyView undoes those registrations and drops the adapter. The logic
 * calls back through refreshContent, which reloads the shop page and clears any shown error.
 * Methods that read the pager must run after onCreateView, since pager is lateinit.
 */
package extension.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.koin.core.context.GlobalContext
import extension.main.ToolbarContracts
import app.R
import skeleton.log.Log
import skeleton.ui.ErrorLogic
import skeleton.ui.TabBarLogic

class AccountServiceFragment: Fragment(), TabBarLogic.TabBarContent, AccountServiceLogic.Presentation, ToolbarContracts.FragmentWithToolbar, FragmentProvider {

    companion object {
        /**
         * Factor applied to the platform paging touch slop; 4 turns, for example, a 16 px slop
         * into 64 px before a drag starts paging.
         */
        private const val TOUCH_SLOP_MULTIPLIER = 4
    }

    /**
     * Like the two lookups below, resolved from the global Koin context on first use; accessing it
     * before Koin has started throws IllegalStateException.
     */
    val accountServiceLogic: AccountServiceLogic by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(AccountServiceLogic::class)
    }
    private val errorLogic: ErrorLogic by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ErrorLogic::class)
    }
    private val tabBarLogic: TabBarLogic by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(TabBarLogic::class)
    }
    /**
     * Parsed lazily from the fragment's arguments bundle, so the first read throws if no arguments
     * were set.
     */
    private val args: AccountServiceFragmentArgs by NavArgsLazy(AccountServiceFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Nulled in onDestroyView, so later shop calls through it become no-ops and the page lookups
     * fall back to their defaults.
     */
    private var adapter: AccountServicePagerAdapter? = null
    private lateinit var pager: ViewPager2

    /**
     * Maps the current page position to a mode; only the ACCOUNT page can go back, and only when
     * its shop fragment exists and reports history. Example: position 1 is SERVICE and yields
     * false.
     */
    fun canNavigateBack(): Boolean {
        val selectedDisplayMode = AccountDisplayMode.values()[pager.currentItem]
        return when (selectedDisplayMode) {
            AccountDisplayMode.ACCOUNT -> adapter?.shopFragment?.canGoBack() ?: false
            else -> false
        }
    }

    /**
     * Steps the shop page back one entry rather than reloading it, and only while the ACCOUNT page
     * is showing.
     */
    fun refreshAccountTab() {
        val selectedDisplayMode = AccountDisplayMode.values()[pager.currentItem]
        if (selectedDisplayMode == AccountDisplayMode.ACCOUNT) {
            adapter?.shopFragment?.goBack()
        }
    }

    fun refreshShop() {
        adapter?.shopFragment?.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment, container, false)
        // The adapter must exist before it is assigned to the pager; it receives this fragment and
        // the account URL from the arguments.
        adapter = AccountServicePagerAdapter(this, args.accountUrl)
        pager = view.findViewById(R.id.pager)
        pager.adapter = adapter
        // Keeps one page on each side of the current one alive, so neighbouring pages are not
        // destroyed when switching.
        pager.offscreenPageLimit = 1
        tabBarLogic.setContent(this)
        // Attaching the presentation here lets the logic accept title changes and refresh requests
        // from now on.
        accountServiceLogic.present(this)
        // The enum argument's ordinal is used directly as the page position.
        pager.setCurrentItem(args.initialDisplayModeOrdinal.ordinal)

        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            // Each page switch moves focus to the pager and hides the soft keyboard.
            override fun onPageSelected(position: Int) {
                pager.requestFocus()
                accountServiceLogic.hideKeyboard()
            }
        })

        // The pager's inner RecyclerView is only reachable through reflection
        var recyclerViewField: RecyclerView? = null
        try {
            val declaredField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            declaredField.isAccessible = true
            recyclerViewField = declaredField.get(pager) as RecyclerView
        } catch (nfe: NoSuchFieldException) {
            Log.exception(nfe)
        }

        if (recyclerViewField != null) {
            // Raise the touch slop so small drags don't switch pages
            val touchSlop = ViewConfiguration.get(requireContext()).scaledPagingTouchSlop * TOUCH_SLOP_MULTIPLIER
            try {
                val declaredField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                declaredField.isAccessible = true
                declaredField.set(recyclerViewField, touchSlop)
            } catch (nfe: NoSuchFieldException) {
                Log.exception(nfe)
            }
        }

        // Disables only user swipes; pages can still be selected in code.
        pager.isUserInputEnabled = !args.swipingDisabled
        return view
    }

    /**
     * Called through AccountServiceLogic.requestRefresh while this fragment is the attached
     * presentation.
     */
    override fun refreshContent() {
        refreshShop()
        errorLogic.clearError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabBarLogic.removeContent(this)
        // Detaching first means later onTitleChanged calls are ignored; the stored title is then
        // reset without touching the toolbar.
        accountServiceLogic.clear()
        accountServiceLogic.clearShopPageTitle()
        adapter = null
    }

    override fun onPagesBound() {
        accountServiceLogic.showProfileTitle()
    }

    override val viewPager: ViewPager2 get() {
        return pager
    }

    override fun getPageIndex(position: Int): Int {
        // Returns -1 once the adapter has been dropped in onDestroyView; getPageTitle below
        // returns an empty string in the same case.
        return adapter?.getPageId(position) ?: -1
    }

    override fun getPageTitle(position: Int): String {
        return adapter?.getPageTitle(position) ?: ""
    }

    // region FragmentProvider

    override fun getHostFragment(): AccountServiceFragment
        = this

    // endregion
}
