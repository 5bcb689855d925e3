package skeleton.ogkitcompat

import kotlinx.coroutines.flow.StateFlow

/**
 * An interface that can provide a default value for a flow
 */
interface DefaultProviderFlow<T> : DefaultProvider<T> {
    val stateFlow: StateFlow<T>
    /**
     * The flow's current value.
     */
    val defaultValue: T
}
