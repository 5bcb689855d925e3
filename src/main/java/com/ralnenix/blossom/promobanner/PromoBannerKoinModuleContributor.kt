/*
 * Supplies one Koin module that registers the three promo event handlers as singletons, each also
 * bound to PostCreate so it can be resolved as that type.
 */
package com.ralnenix.blossom.promobanner

import skeleton.di.PostCreate
import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

class PromoBannerKoinModuleContributor : KoinModuleContributor {
    override fun modules(): List<Module> = listOf(module {
        singleOf(::HandlePromoBridgeEvents) bind PostCreate::class
        singleOf(::HandlePromoPageLoadEvents) bind PostCreate::class
        singleOf(::HandlePromoTriggerEvents) bind PostCreate::class
    })
}
