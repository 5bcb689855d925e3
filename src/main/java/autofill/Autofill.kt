package autofill

import android.os.Build
import android.view.View

/**
 * Keeps the system's autofill away from the search field and its children.
 */
fun disableAutofillOnAutocompleteSearchView(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}
