package coroutines

import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent

/**
 * The CoroutineScope that lives as long as the application, from the component's Koin.
 */
fun applicationScope(component: KoinComponent): CoroutineScope = component.getKoin().get()
