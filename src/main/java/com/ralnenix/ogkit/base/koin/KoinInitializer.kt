package com.ralnenix.ogkit.base.koin

import android.content.Context
import androidx.startup.Initializer
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * App Startup's handle on Koin for the initializers that depend on it: the application starts
 * Koin from its contributors before it runs them, so this gives them that Koin.
 */
class KoinInitializer : Initializer<Koin> {
    override fun create(context: Context): Koin = GlobalContext.get()

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
