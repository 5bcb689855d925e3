/*
 * Keeps the app bar's visible and expanded state and forwards show, hide and collapse to the
 * attached presentation, if there is one. Listeners are read from Koin on first use. Offset
 * changes update the expanded flag and are passed on to those listeners. Detaching the current
 * presentation resets the state to visible and expanded.
 */
package extension.ui

import org.koin.core.context.GlobalContext
import skeleton.ui.AppBarLogic
import skeleton.util.Listeners

class ExtAppBarLogic : AppBarLogic
{
    private val listeners by lazy {
        // distinct drops repeated equal listeners, so an instance registered more than once is
        // notified once.
        val listeners = GlobalContext.get().getAll<AppBarLogic.Listener>().distinct().toTypedArray()
        Listeners(AppBarLogic::class.java, listeners)
    }

    private var presentation: AppBarLogic.Presentation? = null
    private var visible: Boolean = true
    private var expanded: Boolean = true

    override fun add(listener: AppBarLogic.Listener)
    {
        listeners.add(listener)
    }

    override fun remove(listener: AppBarLogic.Listener)
    {
        listeners.remove(listener)
    }

    override fun show()
    {
        visible = true
        presentation?.show()
    }

    override fun onOffsetChanged(offset: Int, heightPercentage: Float)
    {
        // only a fully expanded or fully collapsed bar changes the expanded state
        expanded = if (heightPercentage == 1F) true else if (heightPercentage == 0F) false else expanded
        listeners.notifyAll { it.onOffsetChanged(offset, heightPercentage) }
    }

    override fun collapse()
    {
        expanded = false
        presentation?.collapse()
    }

    override fun hide()
    {
        visible = false
        presentation?.hide()
    }

    override fun attachPresentation(presentation: AppBarLogic.Presentation)
    {
        // Attaching the same presentation again does nothing, so its state is not replayed a
        // second time.
        if (presentation === this.presentation) return
        this.presentation = presentation
        // Replays the stored state, so a presentation attached after collapse or hide still
        // reflects those calls.
        if (expanded) presentation.expand() else presentation.collapse()
        if (visible) presentation.show() else presentation.hide()
    }

    override fun detachPresentation(presentation: AppBarLogic.Presentation)
    {
        // Only the current presentation can detach; an old one detaching after a new one has
        // attached is ignored.
        if (presentation !== this.presentation) return
        this.presentation = null
        expanded = true
        visible = true
    }
}
