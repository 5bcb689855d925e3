/*
 * Connects PluginFragment to Jetpack Compose. It passes a fixed layout to the base class, so the
 * base inflates that layout and calls inflateBinding. Then onViewCreated fills the ComposeView
 * with content wrapped by the injected ComposeThemeProvider. Subclasses supply only Content, which
 * runs with the CatalogScope that the provider hands over.
 */
package com.ralnenix.ogkit.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import app.R
import org.koin.android.ext.android.inject
import uibinding.FragmentComposePluginBinding

abstract class ComposePluginFragment :
    PluginFragment<FragmentComposePluginBinding>(R.layout.fragment_compose_plugin) {
    private val composableThemeProvider: ComposeThemeProvider by inject()

    /**
     * Final, so every subclass binds the same layout; the transition-group flag makes fragment
     * transitions treat the ComposeView as one unit.
     */
    final override fun inflateBinding(view: View): FragmentComposePluginBinding =
        FragmentComposePluginBinding.bind(view).also { it.composeView.isTransitionGroup = true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call forwards the view to the plugins before content is set. The binding is
        // non-null here because the base class inflated the layout in onCreateView.
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            composeView.setContent {
                // The injected theme provider wraps the content, and its scope becomes the
                // receiver for Content.
                composableThemeProvider(
                    block = {
                        with(it) {
                            Content()
                        }
                    }
                )
            }
        }
    }

    @Composable
    abstract fun CatalogScope.Content()
}
