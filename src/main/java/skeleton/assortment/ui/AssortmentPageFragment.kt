package skeleton.assortment.ui

import androidx.navigation.fragment.navArgs
import extension.main.ToolbarContracts

/**
 * Assortment page showing the sub entries of the navigation entry passed in its arguments.
 * */
class AssortmentPageFragment : AssortmentBaseFragment(), ToolbarContracts.FragmentWithSearchItemShown {

    private val args: AssortmentEntryFragmentArgs by navArgs()

    /**
     * Falls back to a single space when the label is null, so tabKey is never null.
     */
    override val tabKey: String
        get() = args.navigationEntry.label ?: " "

    override fun setupContent() {
        assortmentViewModel.onEvent(AssortmentContract.AssortmentEvent.SubEntryClick(args.navigationEntry))
    }
}
