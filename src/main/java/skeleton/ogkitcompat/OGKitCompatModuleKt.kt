package skeleton.ogkitcompat

import fn.w0_2
import org.koin.core.module.Module

/**
 * The Koin module for this package, built from OGKitCompatModuleDefinition with a false flag.
 */
internal val OGKitCompatModule: Module = w0_2.U(OGKitCompatModuleDefinition, false)
