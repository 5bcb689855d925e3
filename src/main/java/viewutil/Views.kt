/*
 * Shows the view, or hides it as GONE, through AndroidX isVisible.
 */
package viewutil

import android.view.View
import androidx.core.view.isVisible

fun View.setVisible(visible: Boolean) {
    isVisible = visible
}
