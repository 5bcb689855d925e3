package extension.navigation

/**
 * Marker interface for navigation node views that display an image.
 */
interface NavigationImageNodeView
