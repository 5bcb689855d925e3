/*
 * Keeps compiled patterns and reports whether a string fully matches any of them. Entries are
 * added as raw expressions, or through addPatterns as prefixed regexes or literal substrings.
 */
package skeleton.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegExList {

	public static final String REGEX_PREFIX = "regex:";

	private final List<Pattern> patterns = new ArrayList<Pattern>();


	public void add(final Collection<String> entries) {
		for (final String entry : entries) {
			add(entry);
		}
	}


	public void add(final String entry) {
		// Compiling happens at once, so an invalid expression throws PatternSyntaxException here
		// rather than later in matches.
		patterns.add(Pattern.compile(entry));
	}


	// entries with the regex prefix are patterns, others match as literal substrings
	public final void addPatterns(final Collection<String> masks) {
		if (masks == null) {
			return;
		}
		for (final String mask : masks) {
			if (mask.startsWith(REGEX_PREFIX)) {
				add(mask.substring(REGEX_PREFIX.length()));
			} else {
				// Quoting escapes regex characters, so the mask "a.b" matches "xa.by" but not
				// "xaXby".
				patterns.add(Pattern.compile(".*" + Pattern.quote(mask) + ".*"));
			}
		}
	}


	public final void clear() {
		patterns.clear();
	}


	public final boolean isEmpty() {
		return patterns.isEmpty();
	}


	/**
	 * Because it uses matches(), the whole text must fit a pattern. Null text or an empty list
	 * gives false.
	 */
	public final boolean matches(final String text) {
		if (text == null) {
			return false;
		}

		for (final Pattern pattern : patterns) {
			final Matcher m = pattern.matcher(text);
			if (m.matches()) {
				return true;
			}
		}

		return false;
	}


	@Override
	public final String toString() {
		return patterns.toString();
	}

}
