/*
 * Holds URL regular expressions rebuilt from app configuration and answers whether a given URL
 * matches any of them.
 */
package extension.shop;

import extension.config.ExtAppConfigProvider;

import skeleton.config.AppConfig;
import skeleton.config.AppConfigProvider;
import skeleton.log.Log;
import skeleton.util.RegExList;

public final class LegacyWebViewHistoryUrls implements AppConfigProvider.Listener {

    private final RegExList urls = new RegExList();

    public final boolean matches(String url) {
        return urls.matches(url);
    }

    @Override
    public final void onConfigChanged(AppConfig config) {
        // Any config that is not an ExtAppConfigProvider throws ClassCastException here.
        ExtAppConfigProvider extConfig = (ExtAppConfigProvider) config;
        // Clearing first replaces the old patterns, so entries removed from config stop matching
        // after the next change.
        urls.clear();
        urls.addPatterns(extConfig.getNonEmptyList("urls.legacy_web_view_history"));
        Log.log("urls.legacy_web_view_history %s", urls);
    }

}
