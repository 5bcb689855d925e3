/*
 * Inspects the HTML of finished shop pages and re-dispatches empty, offline or too short pages as
 * FINISHED_WITH_ERROR page events. A URL that matches the external URL patterns is skipped. The
 * patterns are rebuilt from config "urls.external" on each config change. FINISHED_WITH_ERROR
 * events always trigger an inspection. FINISHED events trigger one only when
 * "shop.always_check_page" is enabled. The inspection asks ShopLogic for the HTML and classifies
 * it in the callback, and checkedUrl guards against inspecting one load twice.
 */
package extension.shop

import app.R
import extension.config.ExtAppConfigProvider
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent
import skeleton.shop.ShopEvents.PageEvent.FINISHED
import skeleton.shop.ShopEvents.PageEvent.FINISHED_WITH_ERROR
import skeleton.shop.ShopEvents.PageEvent.STARTED
import skeleton.shop.ShopLogic
import skeleton.system.ResourceData
import skeleton.util.RegExList

@Suppress("unused")
class CheckForEmptyPage(private val appConfig: AppConfig, private val resourceData: ResourceData, private val shopLogic: ShopLogic, private val shopEvents: ShopEvents) :
    ShopEvents.PageEventListener, AppConfigProvider.Listener {

    /**
     * Last URL whose HTML was requested; reset to null by STARTED.
     */
    private var checkedUrl: String? = null
    /**
     * Patterns of URLs that are never inspected, refilled on each config change.
     */
    private val externalUrls = RegExList()
    override fun onPageEvent(checkedUrl: String, event: PageEvent) {
        if (!externalUrls.matches(checkedUrl)) {
            // STARTED clears the remembered URL so that the next load of the same URL is inspected
            // again. Otherwise each URL is inspected only once per load, when it has finished. If
            // the error events dispatched below reach this listener, the same guard skips them.
            if (event == STARTED) this.checkedUrl = null else if (this.checkedUrl != checkedUrl &&
                (event == FINISHED_WITH_ERROR || event == FINISHED &&
                        appConfig.getBoolean(
                            "shop.always_check_page",
                            resourceData.getBoolean(R.bool.shop_always_check_page)
                        ))
            ) {
                // Set before the asynchronous request, so a repeated event for the same URL while
                // the request is pending starts no second one.
                this.checkedUrl = checkedUrl
                // inspects the page content and reports empty or too short pages as errors
                shopLogic.requestHtml { content ->
                    when {
                        // The order of branches matters: only the first matching case applies, so
                        // blank content is reported before any other test.
                        content == null || content.isBlank() -> {
                            Log.debug("empty (null) page detected (assumed)")
                            shopEvents.dispatchPageEvent(checkedUrl, FINISHED_WITH_ERROR)
                        }
                        // Content containing this text is accepted as is and is not checked for
                        // the offline marker or the minimum length.
                        content.contains("XMLHttpRequest") -> {
                        }
                        content.contains("ERR_INTERNET_DISCONNECTED") -> {
                            Log.debug("system ERR_INTERNET_DISCONNECTED detected")
                            shopEvents.dispatchPageEvent(checkedUrl, FINISHED_WITH_ERROR)
                        }
                        // The length includes whitespace: with a minimum of 500, content of 120
                        // characters is reported as an error.
                        content.length < appConfig.getInt(
                            "shop.valid_page_size_min",
                            resourceData.getDimensionPixelSize(R.dimen.shop_valid_page_size_min)
                        ) -> {
                            // The minimum is read again for the log line, and whitespace
                            // characters are removed only from the logged content, not from the
                            // length tested above.
                            Log.debug(
                                "short page detected: %d < %d (%s)", content.length, appConfig.getInt(
                                    "shop.valid_page_size_min",
                                    resourceData.getDimensionPixelSize(R.dimen.shop_valid_page_size_min)
                                ), content.replace(
                                    Regex("[\\u0009\\u000A\\u000B\\u000C\\u000D\\u0020\\u0085\\u00A0\\u1680\\u180E\\u2000\\u2001\\u2002\\u2003\\u2004\\u2005\\u2006\\u2007\\u2008\\u2009\\u200A\\u2028\\u2029\\u202F\\u205F\\u3000]"),
                                    ""
                                )
                            )
                            shopEvents.dispatchPageEvent(checkedUrl, FINISHED_WITH_ERROR)
                        }
                    }
                }
            }
        }
    }

    override fun onConfigChanged(config: AppConfig) {
        // Cleared first so that patterns dropped from config stop matching.
        externalUrls.clear()
        externalUrls.addPatterns((config as ExtAppConfigProvider).getNonEmptyList("urls.external"))
    }

}
