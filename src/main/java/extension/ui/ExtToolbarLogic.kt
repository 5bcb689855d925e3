/*
 * Holds the toolbar's title, its visibility and the logo flag, and pushes them to whichever
 * presentation is attached. attach and detach switch the presentation only when it changes, and
 * they tell every ToolbarLogic.Listener. Other calls either update the state and refresh the view
 * or forward straight to the presentation. Without a presentation the state still changes, and it
 * is applied on the next attach.
 */
package extension.ui

import org.koin.core.context.GlobalContext
import app.R
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic
import skeleton.util.Listeners

class ExtToolbarLogic(private val resourceData: ResourceData) : ToolbarLogic {

    private var hideLogo: Boolean = false
    private var presentation: ToolbarLogic.Presentation? = null

    private var showTitle: Boolean = false

    private var title: CharSequence? = null

    // all registered listeners, each one only once
    private val listeners: Listeners<ToolbarLogic.Listener> by lazy {
        val all = GlobalContext.get().getAll<ToolbarLogic.Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<ToolbarLogic.Listener>()
        for (item in all) {
            if (seen.add(item)) {
                unique.add(item)
            }
        }
        Listeners(ToolbarLogic::class.java, unique.toTypedArray())
    }

    override fun attach(presentation: ToolbarLogic.Presentation) {
        // Reference identity, not equals, decides whether this presentation is already attached; a
        // repeated attach neither refreshes nor notifies.
        if (presentation === this.presentation) {
            return
        }

        this.presentation = presentation
        refreshPresentation()
        listeners.notifyAll { it.onShown() }
    }

    override fun clear() {
        hideLogo = true
        title = null
        // The title is marked visible while it is null, so the presentation is given null rather
        // than an empty string.
        showTitle = true
        refreshPresentation()
    }

    override fun detach(presentation: ToolbarLogic.Presentation) {
        if (presentation !== this.presentation) {
            return
        }

        this.presentation = null
        listeners.notifyAll { it.onDetached() }
    }

    override fun onNavigationClick() {
        listeners.notifyAll { it.onClicked() }
    }

    override fun refresh() {
        listeners.notifyAll { it.onChanged() }
    }

    override fun setExpandedBackground(expanded: Boolean) {
        // Nothing happens without a presentation, and the color resource is read through
        // resourceData.getInteger.
        val presentation = presentation ?: return
        val action = if (expanded) R.color.toolbar_background_expanded else R.color.toolbar_background
        val color = resourceData.getInteger(action)
        presentation.setBackgroundColorInt(color)
    }

    override fun setNavigationIconTintColor(integer: Int?) {
        presentation?.setNavigationIconTintColor(integer)
    }

    override fun reset() {
        presentation?.hideNavigationIcon()
    }

    fun refreshPresentation() {
        val presentation = presentation ?: return
        // A hidden title is passed as an empty string rather than null.
        presentation.setTitle(if (showTitle) title else "")

        if (hideLogo) {
            presentation.hideLogo()
        } else {
            presentation.showLogo()
        }

        presentation.setNavigationIconTintColor(null)
    }

    override fun setTitleVisible(show: Boolean) {
        showTitle = show

        presentation?.setTitle(if (showTitle) title else "")
    }

    override fun setTitle(title: CharSequence) {
        this.title = title

        // A non-blank title replaces the logo and is shown. A blank one, such as "  ", hides the
        // title and shows the logo.
        hideLogo = title.isNotBlank()
        showTitle = hideLogo
        refreshPresentation()
    }

    override fun sync() {
        presentation?.showNavigationIcon()
    }

    override fun update() {
        // This shows the logo and clears the title but leaves showTitle as it was.
        this.hideLogo = false
        this.title = null
        refreshPresentation()
    }
}
