package skeleton.search

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * [text] with the first match of [query], ignoring case, set in bold.
 */
fun highlightQuery(text: String, query: String): CharSequence {
    val start = if (query.isBlank()) -1 else text.indexOf(query.trim(), ignoreCase = true)
    if (start < 0) return text
    return SpannableString(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), start, start + query.trim().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
