/*
 * Shows the download screen as a Compose fragment, backed by a view model that is built with the
 * maceUrl navigation argument. Content first starts collecting the view model's one-shot events,
 * then draws a scaffold whose body renders the collected UI state through StateContent. Inside
 * that state content, the back action pops this fragment's navigation stack.
 */
package com.ralnenix.ogkit.download.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralnenix.ogkit.ui.ComposeFragment
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.compose.CatalogScaffold
import download.DownloadEventCollector
import download.DownloadFragmentArgs
import download.DownloadViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import state.StateContent
import toolbar.Toolbar
import toolbar.ToolbarTitle

class DownloadFragment : ComposeFragment() {

    private val navArgs by navArgs<DownloadFragmentArgs>()

    /**
     * The maceUrl argument is passed as the view model's parameter, so the navigation arguments
     * must be present when the view model is first read.
     */
    private val viewModel by viewModel<DownloadViewModel> {
        parametersOf(navArgs.maceUrl)
    }

    @Composable
    override fun CatalogScope.Content() {

        // Keying on Unit starts collection once when Content enters the composition and cancels it
        // when Content leaves.
        LaunchedEffect(Unit) {
            collectDownloadEvents()
        }

        CatalogScaffold(
            appBarContent = {
                Toolbar(
                    title = if ("" == "toolbar_logo") ToolbarTitle.Logo else ToolbarTitle.Text("")
                )
            },
            content = {
                val state by viewModel.uiState.collectAsState()

                StateContent(state) {
                    DownloadContent(onBack = { handleBack() })
                }
            }
        )
    }

    // Falls back to the activity's back handling when the nav stack cannot be popped.
    private fun handleBack() {
        if (!findNavController().popBackStack()) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * The Nothing return type means collection never ends normally and stops only when the calling
     * coroutine is cancelled.
     */
    suspend fun collectDownloadEvents(): Nothing =
        viewModel.events.collect(DownloadEventCollector(this))
}
