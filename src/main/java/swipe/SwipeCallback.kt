/*
 * Lets rows be swiped off to the left or right, reporting each swiped holder to the
 * ItemTouchListener. Dragging is off because no drag directions are given.
 */
package swipe

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import itemtouch.ItemTouchListener

/** Rows are swiped away to either side; nothing is dragged. */
class SwipeCallback(private val context: Context, private val listener: ItemTouchListener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Returning false means no move is ever accepted.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = listener.onSwiped(viewHolder)
}
