package optional.tracking.adjust

import app.AppContext
import arrays.ArraysUtil
import collections.CollectionsUtil
import scanning.ClassScanner
import skeleton.util.Listeners

/**
 * Holds the providers of extra partner and callback parameters. Every dispatched Adjust event is
 * offered to them.
 */
class AdjustEventInjection {
    // all registered providers, one instance per class
    val injectors: Listeners<ParameterProvider> by lazy {
        // The class scan runs once, on first access. Only the first instance of each class is
        // kept.
        val found = ClassScanner.list(
            ParameterProvider::class.java,
            AppContext.get().container.components
        )
        val seenClasses = HashSet<Any>()
        val unique = ArrayList<ParameterProvider>()
        for (provider in found) {
            if (CollectionsUtil.isNewClass(provider, seenClasses)) unique.add(provider)
        }
        val providers = unique.toTypedArray()
        ArraysUtil.toListeners(
            providers,
            "null cannot be cast to non-null type kotlin.Array<T of kotlin.collections.ArraysKt__ArraysJVMKt.toTypedArray>",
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

    /**
     * Either map may be null.
     */
    interface ParameterProvider {
        val partnerParameters: Map<String, String>?
        val callbackParameters: Map<String, String>?
    }
}
