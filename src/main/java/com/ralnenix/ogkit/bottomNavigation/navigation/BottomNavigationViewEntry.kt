package com.ralnenix.ogkit.bottomNavigation.navigation

import androidx.annotation.DrawableRes

/**
 * One tab of the bottom bar: its id, label and icon, and the count its badge shows (none at 0).
 */
data class BottomNavigationViewEntry(
    val id: Int,
    val label: String,
    @DrawableRes val icon: Int,
    val badgeCount: Int = 0,
)
