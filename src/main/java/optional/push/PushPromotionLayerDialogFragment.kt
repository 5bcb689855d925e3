/*
 * Shows a full-screen dialog that promotes push notifications and forwards every user action to
 * PushPromotionLayerLogic. The headline and a row of USP views come from the navigation arguments,
 * and the top image is animated in. The fragment binds itself to the logic in onCreateView and
 * unbinds in onDestroyView, so the logic can dismiss it only while its view exists. On Android 13
 * and above, accepting checks POST_NOTIFICATIONS: a granted permission goes straight to accept, an
 * earlier denial leads to a snackbar and close, and otherwise the system prompt runs and always
 * ends in accept.
 */
package optional.push

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import binding.bind
import com.google.android.material.snackbar.Snackbar
import skeleton.di.lazyGet
import app.R

internal class PushPromotionLayerDialogFragment : DialogFragment(), PushPromotionLayerLogic.Presentation {

    private val logic: PushPromotionLayerLogic by lazyGet()

    private val viewData by navArgs<PushPromotionViewData>()
    private var titleTextView: TextView? = null
    private var uspContainerLinearLayout: LinearLayout? = null

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. The callback ignores the granted flag and always calls accept,
     * which opens settings if notifications are still off.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        logic.accept()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME with the app theme shows the layout without the default dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.push_promotion_layer_dialog_fragment, container, false)

        val topImageView = rootView.findViewById<ImageView>(R.id.top_image_view)
        val closeImageView = rootView.findViewById<ImageView>(R.id.close_image_view)
        val button = rootView.findViewById<Button>(R.id.button)
        val footNoteTextView = rootView.findViewById<TextView>(R.id.foot_note_text_view)
        // Only these two views are kept as fields, and onDestroyView clears them; the other views
        // are locals captured by the listeners.
        titleTextView = rootView.findViewById(R.id.title_text_view)
        uspContainerLinearLayout = rootView.findViewById(R.id.usp_container_linear_layout)


        // set viewData
        titleTextView?.text = viewData.headline

        val usps = viewData.usps
        // Each USP gets an equal share of the row (width 0, weight 1). With three USPs, indices 0
        // and 1 get the end margin and index 2 gets none, so no gap trails the row.
        usps.forEachIndexed { idx, usp ->
            val uspCustomView = UspCustomView(requireContext(), null, 0)

            // determine if there is another usp coming after this one and only add margin end if there is another one to display after this one
            val hasAdditionalElementsAfter = idx < usps.size - 1

            // dynamic layout params
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            layoutParams.marginEnd = if (hasAdditionalElementsAfter) resources.getDimensionPixelSize(R.dimen.usp_text_view_margin_end) else 0
            uspCustomView.layoutParams = layoutParams

            uspCustomView.setImage(usp.image)
            uspCustomView.setText(usp.text)
            uspContainerLinearLayout?.addView(uspCustomView)

        }

        // The image starts invisible and collapsed, then grows to full size with an overshoot
        // after 300 ms. The end action requests a new layout pass of its parent.
        topImageView.scaleX = 0.0f
        topImageView.scaleY = 0.0f
        topImageView.alpha = 0.0f
        topImageView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .withEndAction { topImageView.parent.requestLayout() }
            .setInterpolator(OvershootInterpolator())
            .setStartDelay(ANIMATION_START_DELAY_MILLIS)
            .start()

        footNoteTextView.setOnClickListener {
            logic.termsLinkClicked()
        }
        closeImageView.setOnClickListener {
            logic.close()
        }
        button.setOnClickListener {
            onAcceptClicked()
        }

        // Binds this fragment to the logic so the logic's dismiss calls reach it; onDestroyView
        // undoes this.
        logic bind this

        return rootView
    }

    override fun onDestroyView() {
        // Unbinding also resets the logic's trigger name and source to empty strings.
        logic.unbindPresentation(this)
        titleTextView = null
        uspContainerLinearLayout = null
        super.onDestroyView()
    }

    override fun dismiss() {
        // This single override serves as both DialogFragment.dismiss and Presentation.dismiss, and
        // it closes the Dialog object itself.
        requireDialog().dismiss()
    }

    private fun showNotificationSnackbar() {
        val text = getString(R.string.notification_permission_text)
        val duration = Snackbar.LENGTH_LONG
        val actionText = getString(R.string.notification_permission_action)
        // The action opens notification settings through the logic, not the permission prompt.
        val actionListener = View.OnClickListener { logic.requestNotifications() }

        // Anchored to the activity's main content container rather than the dialog, so the
        // snackbar stays visible after logic.close dismisses the dialog.
        val snackbar = Snackbar.make(requireActivity().findViewById(R.id.main_content_container), text, duration)
        snackbar.setAction(actionText, actionListener)

        snackbar.show()
    }

    private fun onAcceptClicked() {
        // The accept is tracked before the permission branch, so it is recorded even when the flow
        // ends in close.
        logic.trackAccept()
        // Below Android 13 there is no runtime notification permission, so accept runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasNotificationPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (hasNotificationPermission) {
                logic.accept()
            } else {
                // This is true after an earlier denial. The prompt is then not shown again, and
                // close tracks a close event and declines.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // permission was denied before: offer it via snackbar
                    showNotificationSnackbar()
                    logic.close()
                } else {
                    // Also reached when the system will not show the prompt, in which case the
                    // result returns at once; either way the callback ends in accept.
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            logic.accept()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // A back press or a touch outside the dialog is treated like the close button.
        logic.close()
    }

    companion object {
        /**
         * Delay before the top image animation starts.
         */
        private const val ANIMATION_START_DELAY_MILLIS = 300L
    }

}
