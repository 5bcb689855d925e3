/*
 * Watches the repository's environment flow in an application scope and relaunches the app's
 * launch activity whenever the base URL differs from the last one seen; App Startup runs it only
 * after the Koin initializer.
 */
package com.ralnenix.ogkit.base.environment

import android.content.Context
import android.content.Intent
import androidx.startup.Initializer
import com.ralnenix.ogkit.base.koin.KoinInitializer
import coroutines.applicationScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Uses an Android Jetpack App Startup Initializer to restart the app on environment changes.
 */
@Suppress("unused") // Used as Initializer
public class EnvironmentSupervisionInitializer : Initializer<Unit>, KoinComponent {
    override fun create(context: Context) {
        applicationScope(this).launch {
            val environmentRepository = get<EnvironmentRepository>()
            // Seeding with the current base URL stops the state flow's initial emission from
            // triggering a relaunch.
            var currentToken: String = environmentRepository.environment.baseUrl
            environmentRepository.environmentState.collectLatest { environment ->
                val nextToken = environment.baseUrl
                // Only base URL changes count, so a new environment with the same base URL causes
                // no relaunch.
                if (currentToken != nextToken) {
                    context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                        it.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                        context.startActivity(it)
                    }
                }
                currentToken = nextToken
            }
        }
    }

    /**
     * Declaring KoinInitializer here makes Koin start first, so get() can resolve the repository.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(KoinInitializer::class.java)
    }
}
