/*
 * Toolbar title handling, chosen by ToolbarTitleModeProvider from config.
 */
package extension.main

enum class ToolbarTitleMode {
    BRIDGE,
    NONE
}
