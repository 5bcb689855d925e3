/*
 * Floating action button that passes taps to the shared OptSharingLogic and registers itself as a
 * presentation only while attached to a window.
 */
package optional.sharing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.core.context.GlobalContext

class OptSharingView : FloatingActionButton, OptSharingLogic.Presentation, View.OnClickListener {

	@JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null
	) : super(context, attrs)

	/**
	 * Resolved from Koin on first attach, so the module must already be loaded by then.
	 */
	private val sharingLogic by lazy { GlobalContext.get().get<OptSharingLogic>() }

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		setOnClickListener(this)
		sharingLogic.addPresentation(this)
	}

	override fun onClick(view: View) {
		sharingLogic.onShareClicked()
	}

	override fun onDetachedFromWindow() {
		// Unregistered before the parent detach runs, so the logic stops addressing this view
		// first.
		sharingLogic.removePresentation(this)
		setOnClickListener(null)
		super.onDetachedFromWindow()
	}
}
