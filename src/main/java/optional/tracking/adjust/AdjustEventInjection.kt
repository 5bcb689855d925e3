/*
 * Holds the ParameterProvider instances whose partner and callback parameters
 * AdjustTracking.dispatchEvent copies into every outgoing event. They are seeded once from Koin
 * and can be changed later with add and remove.
 */
package optional.tracking.adjust

import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

class AdjustEventInjection {
    // all registered providers, one instance per class
    val injectors: Listeners<ParameterProvider> by lazy {
        val found = GlobalContext.get().getAll<ParameterProvider>()
        val seenClasses = HashSet<Any>()
        val unique = ArrayList<ParameterProvider>()
        for (provider in found) {
            // Keeps the first provider of each class. The Koin lookup runs on first access to
            // injectors, so Koin must be started by then.
            if (seenClasses.add(provider.javaClass)) unique.add(provider)
        }
        val providers = unique.toTypedArray()
        Listeners(
            AdjustEventInjection::class.java,
            providers
        )
    }

    fun add(parameterProvider: ParameterProvider) {
        injectors.add(parameterProvider)
    }

    fun remove(parameterProvider: ParameterProvider) {
        injectors.remove(parameterProvider)
    }

    interface ParameterProvider {
        val partnerParameters: Map<String, String>?
        val callbackParameters: Map<String, String>?
    }
}
