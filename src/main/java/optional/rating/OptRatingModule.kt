package optional.rating

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.ralnenix.ogkit.navigation.UrlHandler
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.main.ActivityResultLogic
import skeleton.main.MainLifeCycle

/**
 * The in-app rating: its links, its logic, the rating screen's result and the start count that
 * shows it.
 */
val OptRatingModule = module {
    single { OptRatingLogic(get(), get(), get(), get(), get()) }
    single { OptRatingFeedbackData(get(), getAll()) }
    single { RatingTracker(get()) }
    single { HandleAppOpenRatingLink(get()) } bind UrlHandler::class
    single { RatingResultListener(get()) } bind ActivityResultLogic.Listener::class
    single { RatingStartCounter(get()) } bind MainLifeCycle.Listener::class
    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
}
