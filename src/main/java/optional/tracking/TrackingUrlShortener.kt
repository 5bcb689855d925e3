/*
 * Reduces a URL to its path, dropping host and query; a path over 100 characters is rebuilt from
 * its non-blank segments, and input that fails to parse is cut to its first 100 characters.
 */
package optional.tracking

import java.net.MalformedURLException
import java.net.URL
import skeleton.util.UrlShortener

class TrackingUrlShortener : UrlShortener {

  override fun shorten(urlValue: String): String {
    return try {
      val pathUrl = URL(urlValue).path
      if (pathUrl.length > MAX_TRACKING_URL_LENGTH) {
        // Blank pieces from the leading slash or doubled slashes are discarded here.
        val pathList = mutableListOf(*pathUrl.split("/").filter { it.isNotBlank() }.toTypedArray())
        // drop trailing segments until the joined path fits; a single long segment is truncated
        while (pathList.joinToString("/").length > MAX_TRACKING_URL_LENGTH) {
          if (pathList.size == 1) {
            // A lone segment is cut to 99 characters, giving 100 once the leading slash is added.
            pathList.add(pathList.removeLast().take(MAX_TRACKING_URL_LENGTH - 1))
          } else {
            pathList.removeLast()
          }
        }
        "/${pathList.joinToString("/")}"
      } else {
        pathUrl
      }
    } catch (e: MalformedURLException) {
      urlValue.take(MAX_TRACKING_URL_LENGTH)
    }
  }

  companion object {
    private const val MAX_TRACKING_URL_LENGTH = 100
  }
}
