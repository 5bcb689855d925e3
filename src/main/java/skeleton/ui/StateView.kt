/*
 * Shows one of four preset screens, an empty state and three error kinds, each a set of image,
 * title, message and button text taken from XML attributes at construction. readStateContent reads
 * one set and returns a closure that later writes it into the views; setState runs the closure for
 * a State, and the empty set is shown at once.
 */
package skeleton.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.R

open class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val imageView: ImageView
    private val titleTextView: TextView
    private val messageTextView: TextView
    val button: Button

    fun setContent(imageResource: Int, title: String?, message: String?, buttonText: String?) {
        imageView.setImageResource(imageResource)
        titleTextView.text = title
        messageTextView.text = message
        button.text = buttonText
    }

    fun setButtonAction(action: () -> Unit) {
        // Replaces any earlier click listener, since a view keeps only one.
        button.setOnClickListener { action() }
    }

    fun readStateContent(
        array: TypedArray,
        drawable: Int,
        title: Int,
        text: Int,
        button: Int
    ): () -> Unit {
        // Values are read now, not inside the closure, because the array is recycled once init
        // ends; an unset drawable gives 0 and unset strings give null.
        val drawableResource = array.getResourceId(drawable, 0)
        val titleText = array.getString(title)
        val textMessage = array.getString(text)
        val buttonText = array.getString(button)

        return {
            setContent(
                drawableResource,
                titleText,
                textMessage,
                buttonText
            )
        }
    }

    private val empty: () -> Unit
    private var serverError: () -> Unit
    private val missingWebView: () -> Unit
    private var connectionError: () -> Unit

    fun setState(state: State) {
        when (state) {
            State.EMPTY_STATE -> empty()
            State.SERVER_ERROR -> serverError()
            State.MISSING_WEBVIEW -> missingWebView()
            State.CONNECTION_ERROR -> connectionError()
        }
    }

    init {
        inflate(context, R.layout.state_view, this)

        imageView = findViewById(R.id.state_image)
        titleTextView = findViewById(R.id.state_title)
        messageTextView = findViewById(R.id.state_message)
        button = findViewById(R.id.state_button)

        // Both default style arguments are 0, so the constructor's defStyleAttr is not used for
        // these attributes.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.StateView, 0, 0)
        try {
            empty = readStateContent(
                array,
                R.styleable.StateView_drawable,
                R.styleable.StateView_title,
                R.styleable.StateView_text,
                R.styleable.StateView_button
            )

            serverError = readStateContent(
                array,
                R.styleable.StateView_drawableErrorServer,
                R.styleable.StateView_titleErrorServer,
                R.styleable.StateView_textErrorServer,
                R.styleable.StateView_buttonErrorServer
            )

            missingWebView = readStateContent(
                array,
                R.styleable.StateView_drawableMissingWebView,
                R.styleable.StateView_titleMissingWebView,
                R.styleable.StateView_textMissingWebView,
                R.styleable.StateView_buttonMissingWebView
            )

            connectionError = readStateContent(
                array,
                R.styleable.StateView_drawableError,
                R.styleable.StateView_titleError,
                R.styleable.StateView_textError,
                R.styleable.StateView_buttonError
            )
        } finally {
            array.recycle()
        }

        // Runs only after the four views above are found, so the view starts out with the
        // empty-state content.
        empty()
    }

    enum class State {
        CONNECTION_ERROR,
        MISSING_WEBVIEW,
        SERVER_ERROR,
        EMPTY_STATE
    }
}
