/*
 * Listens for configuration changes and rebuilds the shared OkHttp client, either plain or with
 * HTTP Digest and Basic authentication, depending on whether both digest credentials are set.
 */
package extension.network

import java.util.concurrent.ConcurrentHashMap

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.basic.BasicAuthenticator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator

import extension.config.ExtAppConfigProvider

import skeleton.Priority
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.log.Log

/**
 * Automatically sets up support for HTTP Digest Auth if requested.
 */
@Priority(Priority.Value.EARLY)
class ToggleDigestAuthInOkHttpClient(private val retrieval: OkHttpRetrieval) :
    AppConfigProvider.Listener {

    override fun onConfigChanged(config: AppConfig) {
        // Assumes the config object is an ExtAppConfigProvider; any other type throws
        // ClassCastException.
        val extConfig = config as ExtAppConfigProvider
        val user = extConfig.getString("retrieval.digest_user")
        val password = extConfig.getString("retrieval.digest_password")
        // A missing or blank user or password rebuilds the client without authentication, which
        // also removes any authenticator added by an earlier change.
        if (user.isNullOrBlank() || password.isNullOrBlank()) {
            retrieval.rebuildClient { }
        } else {
            Log.info("activating digest auth support")
            retrieval.rebuildClient { builder ->
                val credentials = Credentials(user, password)
                val digestAuthenticator = DigestAuthenticator(credentials)
                val basicAuthenticator = BasicAuthenticator(credentials)
                // authenticators keyed by their lower-cased scheme
                val authenticators = DispatchingAuthenticator.Builder()
                    .with("digest", digestAuthenticator)
                    .with("basic", basicAuthenticator)
                    .build()

                // Shared between the decorator, which stores the authenticator that answered a
                // challenge, and the interceptor, which uses it to add the Authorization header
                // pre-emptively on later requests.
                val authCache = ConcurrentHashMap<String, CachingAuthenticator>()
                builder.authenticator(CachingAuthenticatorDecorator(authenticators, authCache))
                builder.addInterceptor(AuthenticationCacheInterceptor(authCache))
            }
        }
    }


}
