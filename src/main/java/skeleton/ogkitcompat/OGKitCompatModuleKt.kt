/*
 * Koin module built from OGKitCompatModuleDefinition, with createdAtStart set to false.
 */
package skeleton.ogkitcompat

import org.koin.core.module.Module
import org.koin.dsl.module

internal val OGKitCompatModule: Module = module(false, OGKitCompatModuleDefinition)
