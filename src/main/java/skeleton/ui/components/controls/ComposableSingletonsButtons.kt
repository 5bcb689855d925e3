/*
 * Supplies three composable renderers, one per button spec, each written as a CatalogScope
 * extension that draws a Material 3 button. Each passes the spec's click handler, modifier,
 * enabled flag and text straight through, so the three differ only in the button kind and its
 * colors and border. Colors are read from Theme.colors during composition, so they follow
 * whichever theme is current. The renderers share no state.
 */
package skeleton.ui.components.controls

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.ralnenix.ogkit.ui.catalog.CatalogScope
import com.ralnenix.ogkit.ui.catalog.elements.PrimaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.SecondaryButtonSpec
import com.ralnenix.ogkit.ui.catalog.elements.TertiaryButtonSpec
import skeleton.ui.theme.Theme

/**
 * Catalog renderers for the primary, secondary and tertiary button specs, styled with the theme colors.
 */
public object ComposableSingletonsButtons {
    /**
     * Filled button whose disabled content color equals its enabled one, so a disabled primary
     * button differs only by its container color.
     */
    public val primaryButton: @Composable CatalogScope.(PrimaryButtonSpec) -> Unit = { spec ->
        Button(
            onClick = spec.onClick,
            modifier = spec.modifier,
            enabled = spec.enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = Theme.colors.surface.button.primary,
                contentColor = Theme.colors.text.primary,
                disabledContainerColor = Theme.colors.surface.button.primaryDisabled,
                disabledContentColor = Theme.colors.text.primary,
            ),
        ) {
            Text(spec.text)
        }
    }
    /**
     * Outlined button with a one-dp neutral border; as with the primary, disabling it swaps only
     * the container color.
     */
    public val secondaryButton: @Composable CatalogScope.(SecondaryButtonSpec) -> Unit = { spec ->
        OutlinedButton(
            onClick = spec.onClick,
            modifier = spec.modifier,
            enabled = spec.enabled,
            border = BorderStroke(1.dp, SolidColor(Theme.colors.neutral.border)),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Theme.colors.surface.button.secondary,
                contentColor = Theme.colors.text.primary,
                disabledContainerColor = Theme.colors.surface.button.secondaryDisabled,
                disabledContentColor = Theme.colors.text.primary,
            ),
        ) {
            Text(spec.text)
        }
    }
    /**
     * The container stays transparent in both states, so disabling is shown only by switching the
     * content color to the neutral disabled color.
     */
    public val tertiaryButton: @Composable CatalogScope.(TertiaryButtonSpec) -> Unit = { spec ->
        TextButton(
            onClick = spec.onClick,
            modifier = spec.modifier,
            enabled = spec.enabled,
            colors = ButtonDefaults.textButtonColors(
                containerColor = Color.Transparent,
                contentColor = Theme.colors.text.primary,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Theme.colors.neutral.disabled,
            ),
        ) {
            Text(spec.text)
        }
    }
}
