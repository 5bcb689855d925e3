/*
 * Registers the Airship inbox with the dependency container.
 */
package optional.airship.inbox

import optional.inbox.InboxUpdater
import optional.inbox.InboxUserUpdates
import org.koin.dsl.binds
import org.koin.dsl.module

val OptAirshipInboxModule = module {
    // A single instance serves as both listener types.
    single { OptAirshipInbox(get()) } binds arrayOf(InboxUpdater.Listener::class, InboxUserUpdates.Listener::class)
}
