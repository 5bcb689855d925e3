/*
 * Supplies the account screen's two tabs to a ViewPager2: an account page that opens the given URL
 * in a shop fragment, and a service page. Titles come from ResourceData resolved through Koin. Ids
 * and titles are looked up by position, and the provider is notified after each bind.
 */
package extension.account

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import extension.shop.ExtShopFragment
import app.R
import org.koin.core.context.GlobalContext
import skeleton.navigation.NavigationServiceFragment
import skeleton.system.ResourceData

class AccountServicePagerAdapter(private val fragmentProvider: FragmentProvider, private val accountUrl: String) : FragmentStateAdapter(fragmentProvider.getHostFragment()) {

    data class PageViewData(val title: String, @IdRes val id: Int, val fragment: () -> Fragment)

    /**
     * Must stay declared above pages: delegates are set up in declaration order, and pages reads
     * this during construction.
     */
    val resourceData: ResourceData by lazy { GlobalContext.get().get<ResourceData>() }

    /**
     * Position is the list index, so 0 is the account tab and 1 the service tab; each lambda
     * builds a new fragment per call.
     */
    private val pages = listOf(
        PageViewData(resourceData.getString(R.string.navigation_account_tab_account),
            R.id.navigation_button_profile_myAccount) {
            val url = accountUrl
            val profilePageTitle = resourceData.getString(R.string.navigation_profile)
            ExtShopFragment().apply {
                val navigatable = ExtShopFragment.ShopFragmentArgs(
                    url = url,
                    withProgressBar = true,
                    trackingName = "account",
                    initialToolbarTitle = profilePageTitle
                ).toBundle()
                arguments = navigatable
            }
        },
        PageViewData(resourceData.getString(R.string.navigation_account_tab_service),
            R.id.navigation_button_profile_service) {
            NavigationServiceFragment()
        })

    override fun createFragment(position: Int) = pages[position].fragment()

    override fun getItemCount() = pages.size

    fun getPageId(position: Int) = pages[position].id

    fun getPageTitle(position: Int) = pages[position].title


    // Binds the page, then lets the provider react to it.
    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
        fragmentProvider.onPagesBound()
    }


    /**
     * Returns the first ExtShopFragment among the host's child fragments, or null while none is
     * attached.
     */
    val shopFragment: ExtShopFragment? get() {
        return fragmentProvider.getHostFragment().childFragmentManager.fragments
            .mapNotNull { it as? ExtShopFragment }.firstOrNull()
    }
}
