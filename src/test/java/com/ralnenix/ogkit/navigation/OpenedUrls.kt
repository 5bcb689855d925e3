package com.ralnenix.ogkit.navigation

import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The URLs that the navigator is asked to open from now on, as a URL handler that comes before all
 * others sees them (and leaves them to the others).
 */
fun openedUrls(): List<String> {
    val opened = ArrayList<String>()
    loadKoinModules(module {
        single<UrlHandler> {
            object : UrlHandler {
                override fun priority() = Int.MIN_VALUE
                override fun canHandle(parameter: Map<String, String>?, url: String?) = true
                override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? {
                    opened += url
                    return null
                }
            }
        }
    })
    return opened
}
