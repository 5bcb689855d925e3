/*
 * Koin module for the inbox feature; with createdAtStart = false, its singletons are built only
 * when first requested, and each get() is resolved by type at that moment. The bind and binds
 * clauses also register an instance under an interface type, so lookups of that interface reach
 * the same object.
 */
package optional.inbox

import optional.inbox.overview.InboxOverviewLogic
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.navigation.NavigationLogic
import skeleton.shop.ShopLogic
import skeleton.system.ActivityLifeCycle
import skeleton.ui.ToolbarActions
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.NavGraphContributor
import to.InboxController
import to.InboxState
import to.InboxTracker
import uo.InboxMessagePresenter
import optional.inbox.InboxNavigation
import vo.InboxRepository

val OptInboxModule = module(createdAtStart = false) {

    single { InboxController(get(), get(), get(), get(), get()) } bind ToolbarActions.Action::class

    single { InboxRepository() } bind UrlHandler::class

    // UrlHandler is bound here, by InboxRepository above and by InboxUpdater below, so three
    // definitions share that secondary type.
    single { InboxMessagePresenter(get(), get(), get(), get(), get()) } bind UrlHandler::class

    single { Inbox(get(), get()) }

    single { InboxNavigation(get(), get(), get()) } bind Inbox.Listener::class

    single { InboxMessageDateFormatter(get()) }

    single { InboxMessageDetailsUrl() }

    single { InboxMessageViewDataGenerator(get()) }

    single { InboxOverviewLogic(get(), get(), get(), get(), get(), get()) } bind Inbox.Listener::class

    // One InboxUpdater instance is registered under three interface types as well as its own.
    single { InboxUpdater(get()) } binds arrayOf(
        ShopLogic.Listener::class,
        ActivityLifeCycle.Listener::class,
        UrlHandler::class
    )

    single { InboxUserUpdates(get()) }

    single { InboxTracker(get()) } bind NavigationLogic.Listener::class

    // factory, not single: every lookup, including through NavGraphContributor, gets a new
    // InboxState that is never shared.
    factory { InboxState() } bind NavGraphContributor::class
}
