/*
 * Base SearchView that links its inner autocomplete text field to subclass-supplied search,
 * suggestion, overlay and toolbar collaborators. At construction it adds the injected custom
 * buttons. On attach it styles the field, registers itself as text watcher and a submit listener,
 * shows the overlay and updates toolbar visibility. On detach it undoes those steps in reverse.
 * Every text edit sends the trimmed query to searchSuggestionLogic. Keyboard submits go to
 * searchLogic, and so does a whole-text deletion made while expanded.
 */
package skeleton.search

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.SearchView

import app.R
import autofill.disableAutofillOnAutocompleteSearchView

import org.koin.core.context.GlobalContext

import skeleton.log.Log
import skeleton.system.ResourceData
import skeleton.ui.ToolbarActions

abstract class AbstractAutoSuggestSearchView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : SearchView(context, attrs), TextWatcher {

    abstract val toolbarActions: ToolbarActions
    abstract val searchSuggestionLogic: SearchSuggestionLogic
    abstract val searchLogic: SearchLogic
    abstract val searchOverlay: SearchOverlay

    /**
     * Both dependencies come from the global Koin container on first access; init already reads
     * customSearchButtons, so Koin must be started before this view is constructed.
     */
    private val customSearchButtons: CustomSearchButtons by lazy { GlobalContext.get().get<CustomSearchButtons>() }
    private val resourceData: ResourceData by lazy { GlobalContext.get().get<ResourceData>() }
    /**
     * Kept from attach so detach can remove the watcher; null until the first attach.
     */
    private var searchAutoComplete: SearchAutoComplete? = null
    /**
     * Updated by the expand and collapse callbacks; onTextChanged ignores edits while this is
     * false.
     */
    private var isExpanded = false

    init {
        customSearchButtons.addButtons(this)
    }

    override fun onActionViewCollapsed() {
        isExpanded = false

        super.onActionViewCollapsed()
    }

    override fun onActionViewExpanded() {
        isExpanded = true

        super.onActionViewExpanded()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setOnQueryTextListener(SearchQueryListener())
        // The cast throws if the layout lacks this id or the view is not a SearchAutoComplete.
        val textView = findViewById<View>(androidx.appcompat.R.id.search_src_text) as SearchAutoComplete
        textView.addTextChangedListener(this)
        textView.setBackgroundColor(resourceData.getInteger(R.color.search_input_background))
        textView.setHintTextColor(resourceData.getInteger(R.color.search_input_text_hint))
        textView.setTextColor(resourceData.getInteger(R.color.search_input_text))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceData.getDimensionPixelSize(R.dimen.search_result_text).toFloat())
        // The no-suggestions flag keeps the keyboard from offering its own word suggestions on top
        // of the search suggestions.
        textView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        val imageView = findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        if (imageView != null) {
            imageView.setColorFilter(resourceData.getInteger(R.color.search_close_button_tint_color))
        } else {
            // A missing close button is only logged, and its tint is skipped.
            Log.d(null, "could not find search close button with id reference R.id.search_close_btn")
        }
        searchAutoComplete = textView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // findViewById on a view matches the view itself when it carries the id, so this
            // resolves to textView.
            textView.findViewById<View>(androidx.appcompat.R.id.search_src_text)?.let { searchTextView ->
                disableAutofillOnAutocompleteSearchView(
                        searchTextView
                )
            }
        }

        searchOverlay.show()
        toolbarActions.updateVisibilityExcept(this)
        // Removes the default width cap so the expanded field can take all available toolbar
        // width.
        maxWidth = Int.MAX_VALUE
    }

    override fun onDetachedFromWindow() {
        // Removing the watcher matters because addTextChangedListener keeps duplicates, so each
        // re-attach would otherwise add one more watcher.
        searchAutoComplete?.removeTextChangedListener(this)
        searchOverlay.hide()
        setOnQueryTextListener(null)

        toolbarActions.updateVisibilityByConditionExcept(this)

        super.onDetachedFromWindow()
    }

    override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
    ) = Unit

    override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
    ) {
        if (!isExpanded) {
            return
        }

        // Clearing "shoe" at once gives start 0, before 4, count 0 and is reported. Deleting one
        // character gives before 1 and is not reported, so clearing a one-character query never
        // reports.
        val enteredText = start == 0 && before > 1 && count == 0
        if (enteredText) {
            searchLogic.onTextCleared()
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Runs on every change, even while collapsed, so programmatic text updates also reach the
        // suggestion logic.
        searchSuggestionLogic.onQueryChanged(editable.toString().trim())
    }

    inner class SearchQueryListener : OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            searchLogic.search(query, SearchLogic.SearchType.Keyboard)

            // Returning false lets SearchView carry out its default submit handling after the
            // search has been started.
            return false
        }

        /**
         * Query changes are handled by the TextWatcher methods, so this listener leaves them to
         * SearchView.
         */
        override fun onQueryTextChange(newText: String) = false
    }
}
