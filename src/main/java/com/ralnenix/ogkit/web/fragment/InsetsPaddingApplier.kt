/*
 * Pads a view on the left and right by the system-bar insets plus its initial padding and leaves
 * top and bottom untouched; an initial left of 16 and an inset of 24 give 40.
 */
package com.ralnenix.ogkit.web.fragment

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import padding.InitialPadding

object InsetsPaddingApplier : (View, WindowInsetsCompat, InitialPadding) -> Unit {

    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: InitialPadding) {
        val insetsPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // only the left and right padding are updated
        view.updatePadding(
            left = insetsPadding.left + initialPadding.left,
            right = insetsPadding.right + initialPadding.right
        )
    }
}
