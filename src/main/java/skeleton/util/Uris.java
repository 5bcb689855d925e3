package skeleton.util;

import android.net.Uri;

import java.net.URI;

/**
 * Has no state, and the implicit public constructor still allows instances.
 */
public final class Uris {

	/**
	 * Resolves a URL against a base: an absolute URL stays as it is, one that starts with "/" takes
	 * the base's scheme and host, and any other is appended to the base as to a folder.
	 */
	public static String resolve(String base, String url) {
		if (base == null || base.isEmpty() || URI.create(url).isAbsolute()) {
			return url;
		}
		if (url.startsWith("/")) {
			return URI.create(base).resolve(url).toString();
		}
		return (base.endsWith("/") ? base : base + "/") + url;
	}

	public Uri parse(String url) {
		return Uri.parse(url);
	}
}
