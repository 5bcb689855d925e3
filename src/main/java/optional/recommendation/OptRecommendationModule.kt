/*
 * Declares Koin singletons: RecommendationTracking exposed as an OptRecommendationLogic listener,
 * the link handler exposed as a UrlHandler, and OptRecommendationLogic itself, whose three
 * arguments Koin resolves by type.
 */
package optional.recommendation

import ap.RecommendationTracking
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import com.ralnenix.ogkit.navigation.UrlHandler

val OptRecommendationModule: Module = module {
    single { RecommendationTracking(get()) } bind OptRecommendationLogic.Listener::class
    single { HandleRecommendationLink(get()) } bind UrlHandler::class
    single { OptRecommendationLogic(get(), get(), get()) }
}
