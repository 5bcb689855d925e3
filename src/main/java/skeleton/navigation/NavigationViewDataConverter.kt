/*
 * Turns navigation entries into view data for the lists and level headers. toViewItem maps each
 * entry type to a row. toNavigationItem builds a level from a category's children and leaves out
 * rows for which toViewItem returns null. Badges come only from service entries, and teasers are
 * shown only outside legacy navigation.
 */
package skeleton.navigation

import extension.navigation.NavigationBadges

import viewdata.IconTextNodeViewData
import viewdata.ImageNodeViewData
import viewdata.NavigationLevelViewData
import viewdata.NavigationViewData
import viewdata.SectionViewData

import skeleton.config.AppConfig

class NavigationViewDataConverter(
	private val badges: NavigationBadges,
	private val navigationVersion: NavigationVersion,
	private val appConfig: AppConfig,
	private val navigationBannerStateResolver: NavigationBannerStateResolver,
) {
	companion object {
		private const val MAX_BADECOUNT_THRESHOLD = 99
	}

	/**
	 * Only service entries get a badge, looked up by URL. A null or 0 count shows no badge, a
	 * count up to 99 shows its digits (for example 42 becomes "42"), and 100 or more shows a
	 * single symbol.
	 */
	fun getBadgeText(entry: NavigationEntry): String? = when (entry) {
		is ServiceEntry -> {
			when (val badgeCount = badges.getBadge(entry.url)) {
				null, 0 -> null
				in Int.MIN_VALUE..MAX_BADECOUNT_THRESHOLD -> "$badgeCount"
				else -> "\u221E"
			}
		}
		else -> null
	}

	fun toNavigationItem(entry: NavigationEntry) = NavigationLevelViewData(
		title = entry.label ?: "",
		teaserViewData = when (entry) {
			is CategoryEntry -> when {
				// In legacy mode a category never gets a teaser. Otherwise it gets one only when
				// it has an image URL.
				navigationVersion.isLegacyNavigation() -> null
				else -> entry.image?.url?.let { imageUrl ->
					NavigationTeaserViewData(
						imageUrl = imageUrl,
						title = entry.label,
						icon = if (appConfig.getBoolean("navigation.header.category.teaser", false)) {
							// The icon is shown on the teaser only when
							// navigation.header.category.teaser is true, and that flag defaults to
							// false.
							entry.icon
						} else {
							null
						}
					)
				}
			}
			else -> null
		},
		items = when (entry) {
			is CategoryEntry -> {
				// mapNotNull drops banners whose state resolves to null.
				entry.children.mapNotNull { toViewItem(it) }
			}
			else -> emptyList()
		}
	)

	fun toViewItem(entry: NavigationEntry): NavigationViewData? = when (entry) {
		is HeaderEntry -> {
			SectionViewData(title = entry.label)
		}
		is CategoryEntry -> {
			IconTextNodeViewData(
				id = entry.label,
				label = entry.label,
				icon = entry.icon,
				entry = entry,
				badge = getBadgeText(entry)
			)
		}
		is ServiceEntry -> {
			IconTextNodeViewData(
				id = entry.url,
				label = entry.label,
				icon = entry.icon,
				entry = entry,
				badge = getBadgeText(entry)
			)
		}
		is NavigationBannerEntry -> {
			// A banner becomes a row only when the resolver gives it a state.
			navigationBannerStateResolver.resolve(entry)?.let { state ->
				ImageNodeViewData(
					id = entry.title,
					entry = entry,
					image = state
				)
			}
		}
	}
}
