package com.ralnenix.ogkit.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import app.R
import org.koin.android.ext.android.inject
import plugin.ThemeProvider
import uibinding.FragmentComposePluginBinding

abstract class ComposePluginFragment :
    PluginFragment<FragmentComposePluginBinding>(R.layout.fragment_compose_plugin) {
    private val composableThemeProvider: ThemeProvider by inject()

    /**
     * Final so every subclass gets the same binding. Making the compose view a transition group
     * lets fragment transitions move it as one unit.
     */
    final override fun inflateBinding(view: View): FragmentComposePluginBinding =
        FragmentComposePluginBinding.bind(view).also { it.composeView.isTransitionGroup = true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content is set only while a binding exists; it stays null until onCreateView has
        // inflated the layout.
        binding?.apply {
            composeView.setContent {
                // The injected theme provider wraps the content, and its scope becomes the
                // receiver for renderContent.
                composableThemeProvider(
                    block = {
                        with(it) {
                            renderContent()
                        }
                    }
                )
            }
        }
    }

    @Composable
    abstract fun CatalogScope.renderContent()
}
