/*
 * Defines the settings a splash setup supplies: activity, delay, features.
 */
package com.ralnenix.ogkit.splash

import android.app.Activity
import feature.Feature

interface SplashConfig {
    val activityClass: Class<out Activity>
    val splashDelay: Long
    val features: List<Feature>
}
