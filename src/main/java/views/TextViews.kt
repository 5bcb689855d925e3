package views

import android.widget.TextView

/**
 * Puts the drawable [resId] at the start of the text.
 */
fun TextView.setCompoundDrawable(resId: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
