/*
 * Enumerates two activity display modes: the default and one without an action bar.
 */
package extension.main

enum class ActivityDisplayMode {

    DEFAULT,

    NO_ACTION_BAR
}
