/*
 * Exposes on-screen keyboard visibility as a state flow and a snapshot, with the height when
 * shown.
 */
package skeleton.system

import kotlinx.coroutines.flow.StateFlow

interface Keyboard {
    sealed class KeyboardVisibility {
        object Invisible : KeyboardVisibility()
        data class Visible(val height: Int) : KeyboardVisibility()
    }

    val visibilityFlow: StateFlow<KeyboardVisibility>
    fun currentVisibility(): KeyboardVisibility
    fun hide()
}
