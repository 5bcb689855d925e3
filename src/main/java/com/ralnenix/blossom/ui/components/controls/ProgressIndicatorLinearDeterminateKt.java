/*
 * Draws a full-width linear progress bar, 4 dp tall, in the theme's primary colors, inside a
 * restartable Compose group. When nothing changed and the composer is skipping, the group is
 * skipped instead. Afterwards the function stores a restart block on the recompose scope so
 * Compose can run it again.
 */
package com.ralnenix.blossom.ui.components.controls;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.Modifier;

import com.ralnenix.blossom.ui.UiKoinModuleContributor$$ExternalSyntheticLambda1;
import com.ralnenix.blossom.ui.theme.Theme;

public abstract class ProgressIndicatorLinearDeterminateKt {
    public static final void ProgressIndicatorLinearDeterminate(int changed, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1664762819);
        // The only input is changed, so zero changed bits during a skipping pass means the earlier
        // output can be kept.
        if (changed != 0 || !composerImpl.getSkipping()) {
            // The first color, primary100, is the indicator color, and primary50 is the background
            // track color.
            ProgressIndicatorKt.LinearProgressIndicator_2cYBFYY(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 4), Theme.getColors(composerImpl).getPrimary().getPrimary100_0d7_KjU(), Theme.getColors(composerImpl).getPrimary().getPrimary50_0d7_KjU(), composerImpl, 6, 8);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when the group read no state, and then no restart block is
        // needed.
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The stored lambda holds changed, so a later restart has the same value.
            scope.block = new UiKoinModuleContributor$$ExternalSyntheticLambda1(changed, 7);
        }
    }
}
