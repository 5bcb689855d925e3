package skeleton.assortment.ui

import skeleton.navigation.ApiNavigationEntry

/** The tab that is selected when the tabs show. */
data class Selection(val entry: ApiNavigationEntry)

/** The entry whose image heads the tabs: the banner, else the selected tab. */
data class Image(val entry: ApiNavigationEntry)
