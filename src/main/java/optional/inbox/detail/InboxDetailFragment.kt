/*
 * Shows one inbox message, read from the fragment arguments, as a detail screen with a title,
 * summary, body, date, an optional image and an optional open button. Each collaborator comes
 * lazily from the global Koin container on first use, so Koin must already be started when any of
 * them is first touched. onCreate syncs the toolbar. onCreateView fills the inflated layout and
 * gives both images and the button one shared click listener. onStart and onStop attach and detach
 * the message model on the navigation object.
 */
package optional.inbox.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.koin.core.context.GlobalContext
import extension.main.ImageLoader
import image.ImageTransform
import image.into
import optional.inbox.InboxNavigation
import optional.inbox.InboxMessageImage
import optional.inbox.InboxMessageViewData
import optional.tracking.OptTracking
import app.R
import skeleton.system.ResourceData
import skeleton.ui.ToolbarLogic
import skeleton.util.FragmentArgumentDelegate

class InboxDetailFragment : Fragment() {

    /**
     * Each lazy lookup throws IllegalStateException through error when Koin has not been started,
     * instead of yielding null.
     */
    private val inboxLogic by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(InboxNavigation::class) as InboxNavigation
    }

    private val toolbarLogic by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ToolbarLogic::class) as ToolbarLogic
    }

    private val resourceData by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ResourceData::class) as ResourceData
    }

    private val imageLoader by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(ImageLoader::class) as ImageLoader
    }

    private val tracking by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(OptTracking::class) as OptTracking
    }

    /**
     * Read through FragmentArgumentDelegate; onCreateView, onStart and the click handler all
     * depend on it.
     */
    val message by FragmentArgumentDelegate<InboxMessageViewData>()

    private fun onOpenClicked(
        button: Button,
        url: String,
        view: View
    ) {
        // One listener serves both images and the button, so the clicked view is compared with the
        // button to pick the tracking action; any image click counts as tap_image.
        val action = if (view == button) {
            "tap_button"
        } else {
            "tap_image"
        }
        // The event is sent before open is called.
        tracking.dispatchEvent(action, "INBOX")
        inboxLogic.open(url, message.model)
    }

    /**
     * resize uses imageView.width, which is 0 before layout; bindImage defers this call with post
     * so it runs later on the UI thread.
     */
    private fun loadImage(url: String, imageView: ImageView) {
        imageLoader
            .load(url)
            .resize(imageView.width)
            .placeholder(R.drawable.ic_image_placeholder)
            .into(
                ImageTransform(
                    view = imageView,
                    source = ImageView.ScaleType.CENTER,
                    target = ImageView.ScaleType.FIT_CENTER
                )
            )
    }

    /**
     * A null image hides the view; a non-null image with a null url leaves the view visible but
     * starts no load.
     */
    fun bindImage(view: ImageView, image: InboxMessageImage?) {
        view.visibility = if (image != null) View.VISIBLE else View.GONE
        image?.url?.let {
            view.post { loadImage(it, view) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)

        toolbarLogic.sync()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.inbox_detail_fragment,
            container,
            false
        )

        toolbarLogic.setTitle(resourceData.getString(R.string.inbox_detail_title))

        view.findViewById<TextView>(R.id.inbox_detail_title).text = message.title
        view.findViewById<TextView>(R.id.inbox_detail_summary).text = message.summary
        view.findViewById<TextView>(R.id.inbox_detail_body).text = message.body
        view.findViewById<TextView>(R.id.inbox_detail_date).text = message.dateStr
        val imageTop = view.findViewById<ImageView>(R.id.inbox_detail_image_top)
        val imageBottom = view.findViewById<ImageView>(R.id.inbox_detail_image_bottom)
        val openButton = view.findViewById<Button>(R.id.inbox_detail_open_button)

        val image = message.image
        val button = message.button
        // Null when the message has no button or the button has no url; all three views then get a
        // null listener below.
        val openClickListener = button?.url?.let { url ->
            View.OnClickListener {
                onOpenClicked(openButton, url, it)
            }
        }
        // The top view gets the image only when it exists and top is true, and the bottom view
        // only when it exists and top is false, because a null image makes the takeUnless
        // predicate true and yields null. For example, with top=false the top view is GONE and the
        // bottom view shows the image, so at most one of the two is visible.
        bindImage(imageTop, image.takeIf { it?.top ?: false })
        imageTop.setOnClickListener(openClickListener)

        bindImage(imageBottom, image.takeUnless { it?.top ?: true })
        imageBottom.setOnClickListener(openClickListener)

        val buttonData = message.button
        // The button is shown whenever button data exists, even when it has no url and so no click
        // listener.
        openButton.visibility = if (buttonData != null) View.VISIBLE else View.GONE
        openButton.text = buttonData?.label
        openButton.setOnClickListener(openClickListener)

        return view
    }

    override fun onStart() {
        super.onStart()

        // The model is attached in onStart and released in onStop.
        inboxLogic.attach(message.model)
    }

    override fun onStop() {
        super.onStop()

        inboxLogic.detach()
    }

    companion object
}
