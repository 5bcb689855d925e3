package com.ralnenix.ogkit.ui.util

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** Announces texts to the accessibility services that are on. */
class AccessibilityAnnouncer(val manager: AccessibilityManager, val context: Context)
