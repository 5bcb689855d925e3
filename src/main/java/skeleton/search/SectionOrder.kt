package skeleton.search

import android.content.Context
import app.R
import extension.search.NewSearchItem.SearchItem.SectionId

/**
 * Whether the section's suggestions come before the others; the categories by the bool resource
 * search_categories_first.
 */
fun SectionId.displayFirst(context: Context): Boolean =
    this == SectionId.CATEGORIES && context.resources.getBoolean(R.bool.search_categories_first)
