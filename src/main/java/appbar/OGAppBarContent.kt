package appbar

/** What the app bar shows as its title: a text or the logo. */
sealed class OGAppBarContent {
    data class String(val content: kotlin.String) : OGAppBarContent()

    object Logo : OGAppBarContent()
}
