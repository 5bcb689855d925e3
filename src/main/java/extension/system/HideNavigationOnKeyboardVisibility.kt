/*
 * Hides the bottom navigation while the keyboard is shown and shows it again once the keyboard
 * reports Invisible, by collecting the keyboard's visibility flow from the moment the activity is
 * created.
 */
package extension.system

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import main.MainActivity
import skeleton.main.MainLifeCycle
import skeleton.system.Keyboard

class HideNavigationOnKeyboardVisibility(private val keyboard: Keyboard) : MainLifeCycle.Listener
{
    override fun onLifeCycleEvent(activity: MainActivity, event: MainLifeCycle.Event, vararg data: Any?)
    {
        if (event != MainLifeCycle.Event.ON_CREATE) return
        activity.lifecycleScope.launch {
            // repeatOnLifecycle collects only while the activity is at least started; it cancels
            // on stop and starts collecting again on the next start.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                keyboard.visibilityFlow.collect { visibility ->
                    activity.binding.bottomnavigation.isVisible = visibility == Keyboard.KeyboardVisibility.Invisible
                }
            }
        }
    }
}
