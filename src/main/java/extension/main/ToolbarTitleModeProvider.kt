package extension.main

import skeleton.config.AppConfig

class ToolbarTitleModeProvider(
    private val appConfig: AppConfig
) {

    /**
     * Returns the ToolbarTitleMode indicated by the app config.
     */
    fun resolveTitleMode(): ToolbarTitleMode {
        // Fallback to NONE if any bogus configuration sneaks in
        return when (appConfig.getString("toolbar.title_mode", "bridge").lowercase()) {
            "bridge" ->
                ToolbarTitleMode.BRIDGE
            else -> ToolbarTitleMode.NONE
        }
    }

}
