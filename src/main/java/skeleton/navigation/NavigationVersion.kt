package skeleton.navigation

import skeleton.config.AppConfig

class NavigationVersion(
	private val appConfig: AppConfig
) {
	fun isLegacyNavigation(): Boolean {
		// Legacy navigation is on whenever the feature.new_navigation flag is false.
		return !appConfig.getBoolean("feature.new_navigation")
	}
}
