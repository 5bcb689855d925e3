/*
 * Base fragment that renders the assortment screen in Compose from the view model's UI state and
 * sends screen events back to the view model. Subclasses supply the tab key and setupContent. Once
 * the view exists, setupContent runs and then the tab key is sent to the view model as a title
 * change. The options menu drops the inbox item.
 */
package skeleton.assortment.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import assortment.AssortmentScreen
import com.ralnenix.ogkit.ui.ComposePluginFragment
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.FragmentPlugin
import app.R
import kotlin.coroutines.EmptyCoroutineContext

abstract class AssortmentBaseFragment : ComposePluginFragment() {

    /**
     * Sent to the view model as the title each time the view is created.
     */
    abstract val tabKey: String
    override val plugins: List<FragmentPlugin> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and can remove the inbox item.
        setHasOptionsMenu(true)
    }

    protected val assortmentViewModel: AssortmentViewModel by viewModel()
    private var saveableStateHolder: SaveableStateHolder? = null

    abstract fun setupContent()

    @Composable
    override fun CatalogScope.Content() {
        val uiStateFlow = assortmentViewModel.uiState
        // Seeds collectAsState with the current value, so the first composition has state before
        // the lifecycle-bound flow emits.
        val initialUiState = uiStateFlow.value
        val lifecycleOwner = LocalLifecycleOwner.current
        // Only collect the UI state while the lifecycle is at least STARTED
        val lifecycleAwareFlow = remember(uiStateFlow, lifecycleOwner) {
            uiStateFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }
        val assortmentUiState by lifecycleAwareFlow.collectAsState(initialUiState, EmptyCoroutineContext)
        // The holder is kept on the fragment so it is created only once
        val stateHolder = saveableStateHolder ?: rememberSaveableStateHolder().also { saveableStateHolder = it }
        // The constant key gives the screen a single saved-state slot in the holder.
        stateHolder.SaveableStateProvider(true) {
            // onEvent is passed for both event parameters, so both kinds of screen event reach the
            // same handler.
            AssortmentScreen(
                assortmentUiState,
                assortmentViewModel::onEvent,
                assortmentViewModel::onEvent,
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(R.id.toolbar_item_inbox)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
        assortmentViewModel.onEvent(AssortmentContract.AssortmentEvent.TitleChanged(tabKey))
    }
}
