package download

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Carries out the download screen's events in its [fragment]: a download opens the URL in the system. */
class DownloadEventCollector(private val fragment: Fragment) : FlowCollector<DownloadEvent> {

    override suspend fun emit(value: DownloadEvent) {
        when (value) {
            is DownloadEvent.Download -> try {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value.url)))
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "no app downloads %s", value.url)
            }
        }
    }
}
