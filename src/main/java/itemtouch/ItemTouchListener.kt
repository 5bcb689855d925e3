/*
 * A swipe on an inbox row deletes that row's message through the overview logic, fetched from the
 * global Koin container at each swipe; holders of other types, or rows without a message, are
 * ignored.
 */
package itemtouch

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import optional.inbox.overview.InboxOverviewAdapter
import optional.inbox.overview.InboxOverviewLogic
import org.koin.core.context.GlobalContext

/** A message swiped away in the inbox overview is deleted. */
class ItemTouchListener(private val fragment: Fragment) {

    fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
        val message = (viewHolder as? InboxOverviewAdapter.MessageViewHolder)?.message ?: return
        GlobalContext.get().get<InboxOverviewLogic>().deleteMessage(message.model)
    }
}
