/*
 * Application class that builds the Koin graph: a platform module of Android objects first, then
 * the modules of all contributors, ordered so that each comes after those it depends on. Once Koin
 * is up it starts the environment supervision initializer through App Startup, and on termination
 * it runs the registered release callbacks in order.
 */
package com.ralnenix.blossom.ogkitcompat.main

import android.app.Application
import app.AppModuleContributor
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.startup.AppInitializer
import com.ralnenix.ogkit.base.environment.EnvironmentSupervisionInitializer
import com.ralnenix.ogkit.appbar.AppBarKoinModuleContributor
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import com.ralnenix.ogkit.bottomNavigation.BottomNavigationKoinModuleContributor
import com.ralnenix.ogkit.configuration.ConfigurationKoinModuleContributor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import optional.i18n.OptI18NModuleContributor
import optional.airship.OptAirshipModuleContributor
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import skeleton.assortment.AssortmentKoinModuleContributor
import skeleton.ogkitcompat.SkeletonComponentSetupContributor
import skeleton.system.BuildConfiguration

/**
 * The application: starts Koin with the platform objects and the modules of every contributor,
 * each contributor after the ones its dependencies() name.
 */
open class Main(private val buildConfigClass: Class<*>) : Application() {

    /**
     * Run in insertion order by onTerminate, which Android calls only in emulated processes, not
     * on production devices.
     */
    private val releaseCallbacks = ArrayList<() -> Unit>()

    override fun onCreate() {
        super.onCreate()
        // Discards any Koin started earlier, since startKoin fails when a global Koin already
        // exists.
        stopKoin()
        startKoin {
            androidContext(this@Main)
            modules(platformModule())
            modules(contributors().flatMap { it.modules() })
        }
        // What App Startup would run after Koin in a merged manifest.
        AppInitializer.getInstance(this).initializeComponent(EnvironmentSupervisionInitializer::class.java)
    }

    override fun onTerminate() {
        releaseCallbacks.forEach { it() }
        super.onTerminate()
    }

    fun addReleaseCallback(callback: () -> Unit) {
        releaseCallbacks.add(callback)
    }

    private fun platformModule() = module {
        single { BuildConfiguration(buildConfigClass) }
        single<Resources> { resources }
        single { PreferenceManager.getDefaultSharedPreferences(this@Main) }
        single { Handler(Looper.getMainLooper()) }
        single<Job>(named("application_job")) { SupervisorJob() }
        // The application scope runs on the main thread under a SupervisorJob, so one failing
        // child does not cancel the others.
        single { CoroutineScope(get<Job>(named("application_job")) + Dispatchers.Main) }
    }

    /**
     * Depth-first: each class is built once through its no-argument constructor, its dependencies
     * are added before it, and a class already present is skipped. For example,
     * AppModuleContributor pulls in SkeletonKoinModuleContributor and skeleton.ui's
     * UiKoinModuleContributor ahead of itself, so the later skeleton.ui entry in CONTRIBUTORS adds
     * nothing.
     */
    private fun contributors(): Collection<KoinModuleContributor> {
        val ordered = LinkedHashMap<Class<out KoinModuleContributor>, KoinModuleContributor>()
        fun add(type: Class<out KoinModuleContributor>) {
            if (type in ordered) return
            val contributor = type.getDeclaredConstructor().newInstance()
            contributor.dependencies().forEach { add(it) }
            ordered[type] = contributor
        }
        CONTRIBUTORS.forEach { add(it) }
        return ordered.values
    }

    /**
     * The listing order is the load order, apart from the contributors that dependencies move
     * earlier.
     */
    companion object {
        /** The contributors of the app; the ones they depend on are added by [contributors]. */
        private val CONTRIBUTORS = listOf(
            SkeletonComponentSetupContributor::class.java,
            ConfigurationKoinModuleContributor::class.java,
            BottomNavigationKoinModuleContributor::class.java,
            AppBarKoinModuleContributor::class.java,
            OptI18NModuleContributor::class.java,
            OptAirshipModuleContributor::class.java,
            AppModuleContributor::class.java,
            AssortmentKoinModuleContributor::class.java,
            com.ralnenix.ogkit.ui.UiKoinModuleContributor::class.java,
            skeleton.ui.UiKoinModuleContributor::class.java,
        )
    }
}
