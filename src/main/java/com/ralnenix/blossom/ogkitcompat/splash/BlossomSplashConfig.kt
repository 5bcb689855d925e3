package com.ralnenix.blossom.ogkitcompat.splash

import com.ralnenix.ogkit.splash.SplashConfig
import feature.Feature
import main.MainActivity

/**
 * After the splash the main screen opens, at once, with no features to prepare.
 */
class BlossomSplashConfig : SplashConfig {
    override val activityClass = MainActivity::class.java
    override val splashDelay = 0L
    override val features = emptyList<Feature>()
}
