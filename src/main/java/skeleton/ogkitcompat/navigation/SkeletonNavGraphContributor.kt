/*
 * Adds the app's own destinations to a navigation graph built elsewhere. These are a shop
 * fragment, an account fragment, a push-promotion dialog and a stand-alone activity. Each
 * destination is bound to the navigator type that can show it, fetched from the builder's
 * navigator provider. Those navigators must already be registered with the provider. Each builder
 * is configured inside apply before it is passed to destination, because destination builds it
 * immediately.
 */
package skeleton.ogkitcompat.navigation

import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder

import extension.account.AccountServiceFragment
import extension.shop.ExtShopFragment
import extension.ui.StandAloneInternalPageUrlActivity

import com.ralnenix.ogkit.navigation.NavGraphContributor

import optional.push.PushPromotionLayerDialogFragment

import app.R

class SkeletonNavGraphContributor : NavGraphContributor {

    override fun createNavGraphEntries(builder: NavGraphBuilder) {
        builder.destination(
            FragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(FragmentNavigator::class.java),
                R.id.shop,
                ExtShopFragment::class
            )
        )
        builder.destination(
            FragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(FragmentNavigator::class.java),
                R.id.account,
                AccountServiceFragment::class
            ).apply {
                // Both actions lead to the same account destination. Navigating with either id
                // always opens AccountServiceFragment.
                action(R.id.open_account) {
                    destinationId = R.id.account
                }
                action(R.id.open_service) {
                    destinationId = R.id.account
                }
            }
        )
        // The dialog navigator shows this destination as a dialog over the current screen rather
        // than replacing it.
        builder.destination(
            DialogFragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(DialogFragmentNavigator::class.java),
                R.id.push_promotion,
                PushPromotionLayerDialogFragment::class
            )
        )

        builder.destination(
            ActivityNavigatorDestinationBuilder(
                builder.provider.getNavigator(
                    ActivityNavigator::class.java
                ),
                R.id.standalone_internal
            ).apply {
                // The activity class must be set before destination builds the entry; otherwise
                // there is no activity to launch.
                activityClass = StandAloneInternalPageUrlActivity::class
            }
        )

    }

}
