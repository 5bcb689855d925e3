package com.ralnenix.ogkit.splash

/**
 * Work done while the splash shows; its result may keep the app from starting.
 */
interface SplashContributor {
    suspend fun decide(): Result

    sealed class Result {
        object Done : Result()

        object Continue : Result()

        class Interrupt(val reason: Reason, val policy: Policy) : Result()
    }

    sealed class Reason {
        class ForceUpdate(val info: String) : Reason()
    }

    enum class Policy {
        PREVENT_APP_START,
    }
}
