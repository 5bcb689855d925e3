/*
 * Tracks whether the soft keyboard is shown, and its height, by listening to window insets on an
 * activity's content view. Lifecycle events attach the insets listener on resume, waiting for a
 * layout pass if needed, and detach it on pause; each insets update then sets the state flow.
 * currentVisibility reads the insets directly instead of using the flow, and hide asks the input
 * method manager to close the keyboard for the focused view.
 */
package extension.system

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import skeleton.system.ActivityLifeCycle
import skeleton.system.Keyboard
import skeleton.system.Keyboard.KeyboardVisibility
import skeleton.system.Keyboard.KeyboardVisibility.Invisible
import skeleton.system.Keyboard.KeyboardVisibility.Visible
import skeleton.system.Services

class AndroidKeyboard(
	private val systemServices: Services,
	private val activityLifeCycle: ActivityLifeCycle
) : Keyboard, ActivityLifeCycle.Listener, OnApplyWindowInsetsListener {

	/**
	 * Nullable cast, so a null service makes hide do nothing instead of throwing.
	 */
	private val inputMethodService: InputMethodManager? by lazy {
		systemServices.getService("input_method") as InputMethodManager?
	}

	/**
	 * Stays Invisible until the first insets arrive after a resume.
	 */
	private val _visibilityStateFlow = MutableStateFlow<KeyboardVisibility>(Invisible)

	override val visibilityFlow: StateFlow<KeyboardVisibility> = _visibilityStateFlow

	override fun hide() {
		activityLifeCycle.withCurrentActivity { activity ->
			activity?.currentFocus?.let {
				inputMethodService?.hideSoftInputFromWindow(it.windowToken, 0)
			}
		}
	}

	override fun onEvent(event: ActivityLifeCycle.Event?, subject: Activity?, vararg args: Any?) {
		if (subject == null) return
		val window = subject.window ?: return
		val rootView = window.findViewById<View>(android.R.id.content)
		when (event) {
			ActivityLifeCycle.Event.ON_RESUMED -> {
				// the listener can only be attached once the view has been laid out
				if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
					ViewCompat.setOnApplyWindowInsetsListener(rootView, this)
				} else rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					// Runs once: it unregisters itself before attaching the insets listener to the
					// view that was laid out.
					override fun onLayoutChange(
						view: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int
					) {
						view.removeOnLayoutChangeListener(this)
						ViewCompat.setOnApplyWindowInsetsListener(view, this@AndroidKeyboard)
					}
				})
			}
			ActivityLifeCycle.Event.ON_PAUSED -> {
				// Detaching on pause stops a paused activity's insets from changing the state.
				ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
			}
			else -> {}
		}
	}

	override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		with(_visibilityStateFlow) {
			// Example: a keyboard covering 300 px at the bottom gives Visible(300); a hidden
			// keyboard gives Invisible whatever the bottom inset is.
			val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
			val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
			value = if (visible) Visible(bottom) else Invisible
		}
		return insets
	}

	override fun currentVisibility(): KeyboardVisibility {
		// Reads the first activity rather than the current one; with no root insets available yet,
		// Invisible is reported.
		val view = activityLifeCycle.firstActivity.window.findViewById<View>(android.R.id.content)
		return ViewCompat.getRootWindowInsets(view)?.let { insets ->
			val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
			val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
			if (visible) Visible(bottom) else Invisible
		} ?: Invisible
	}
}
