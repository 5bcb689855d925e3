package extension.misc

/**
 * Coordinates how multiple [Presentation]s are displayed, based on the [Rule] of each presentation.
 */
public class PresentationChoreographer {

    public interface Presentation<T> {

        public fun prepare()

        public fun show(data: T)

        /**
         * Called when a newly added presentation dismisses this one.
         */
        public fun dismiss()

        /**
         * Called instead of [show] when another presentation is already displayed.
         */
        public fun skip()

        public val rule: Rule

    }

    public enum class Rule {
        DISMISS_OTHER,
        SKIP_WHEN_DISPLAYING_OTHER,
        SHOW_MULTIPLE,
    }

    /**
     * add and remove only ever use the SCOPE_GLOBAL key.
     */
    private val currentItems: MutableMap<String, MutableSet<Presentation<*>>> = mutableMapOf()

    public fun <T> add(presentation: Presentation<T>, data: T) {
        when (presentation.rule) {
            // Every presentation in the global set gets dismiss, and afterwards the set holds
            // only the new one.
            Rule.DISMISS_OTHER -> {
                presentation.prepare()
                val bucket = currentItems[SCOPE_GLOBAL]
                if (bucket != null) {
                    bucket.forEach { it.dismiss() }
                    bucket.clear()
                    bucket.add(presentation)
                } else {
                    presentation.prepare()
                    currentItems[SCOPE_GLOBAL] = mutableSetOf<Presentation<*>>(presentation)
                }
                presentation.show(data)
            }

            // Skips whenever the global set is non-empty; otherwise the set is null or empty, so
            // replacing it loses nothing.
            Rule.SKIP_WHEN_DISPLAYING_OTHER -> {
                presentation.prepare()
                if (!currentItems[SCOPE_GLOBAL].isNullOrEmpty()) {
                    presentation.skip()
                } else {
                    presentation.prepare()
                    currentItems[SCOPE_GLOBAL] = mutableSetOf<Presentation<*>>(presentation)
                    presentation.show(data)
                }
            }

            // Shown alongside existing ones; adding an equal instance again keeps one entry but
            // still calls show.
            Rule.SHOW_MULTIPLE -> {
                presentation.prepare()
                val bucket = currentItems[SCOPE_GLOBAL]
                if (bucket != null) {
                    bucket.add(presentation)
                } else {
                    presentation.prepare()
                    currentItems[SCOPE_GLOBAL] = mutableSetOf<Presentation<*>>(presentation)
                }
                presentation.show(data)
            }
        }
    }

    /**
     * Removing a presentation that was never added is a no-op.
     */
    public fun remove(presentation: Presentation<*>) {
        presentation.prepare()
        this.currentItems[SCOPE_GLOBAL]?.remove(presentation)
    }

    public companion object {

        public const val SCOPE_GLOBAL: String = "global"

    }

}
