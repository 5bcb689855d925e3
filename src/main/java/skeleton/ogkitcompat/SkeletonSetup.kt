package skeleton.ogkitcompat

import android.app.Application
import org.koin.core.component.KoinComponent
import com.ralnenix.blossom.ogkitcompat.main.Main
import report.ErrorReporter
import skeleton.di.Component
import skeleton.di.ComponentComparator
import skeleton.di.PostCreate
import skeleton.log.Log
import skeleton.util.SortedSet

/**
 * Runs once on construction: every Component gets inject, then every PostCreate gets
 * onPostCreate, then component release is registered with Main.
 */
internal class SkeletonSetup : KoinComponent {
    init {
        // create all components in ComponentComparator order
        val components = SortedSet<Component>(Unit::class.java)
        // Scanned instances are filtered through this set so an instance returned more than once
        // is handled only once.
        val seenComponents = HashSet<Any>()
        components.addAll(
            getKoin().getAll<Component>()
                .filter { seenComponents.add(it) }
                .toTypedArray()
        )
        val sortedComponents = components.sortedWith(ComponentComparator.INSTANCE)
        sortedComponents.forEach { ComponentComparator.trace(it) }
        for (component in sortedComponents) {
            // A failing inject is logged and reported but does not stop the remaining
            // components.
            try {
                component.inject()
            } catch (e: Exception) {
                Log.error(e)
                ErrorReporter.report(e)
            }
        }
        sortedComponents.size

        // then run all post-create hooks in the same order
        val postCreates = SortedSet<PostCreate>(Unit::class.java)
        val seenPostCreates = HashSet<Any>()
        postCreates.addAll(
            getKoin().getAll<PostCreate>()
                .filter { seenPostCreates.add(it) }
                .toTypedArray()
        )
        val sortedPostCreates = postCreates.sortedWith(ComponentComparator.INSTANCE)
        sortedPostCreates.forEach { ComponentComparator.trace(it) }
        for (postCreate in sortedPostCreates) {
            try {
                postCreate.onPostCreate()
            } catch (e: Exception) {
                Log.error(e)
                ErrorReporter.report(e)
            }
        }
        postCreates.toList().size

        // release all components through the callback registered at Main
        val main = getKoin().get<Application>() as Main
        main.addReleaseCallback {
            // Release scans again instead of reusing sortedComponents, so it runs in scanner
            // order, and failures are only logged, not reported.
            val seen = HashSet<Any>()
            val distinctComponents = getKoin().getAll<Component>()
                .filter { seen.add(it) }
            for (component in distinctComponents) {
                try {
                    component.release()
                } catch (e: Exception) {
                    Log.error(e)
                }
            }
        }
    }
}
