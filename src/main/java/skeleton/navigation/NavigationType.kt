package skeleton.navigation

/**
 * Names the navigation kinds; NavigationServiceLogic reports SERVICE.
 */
enum class NavigationType {
	ASSORTMENT,
	SERVICE,
	ACCOUNT
}
