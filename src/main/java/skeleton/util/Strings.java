/*
 * String helpers: checks for empty and blank text, plus regex replacement that calls a callback
 * for each match.
 */
package skeleton.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Strings {

	public interface Replacement {
		String replace(Matcher matcher);
	}

	/**
	 * Matches placeholders such as ${name}, capturing name in group 1.
	 */
	public static final Pattern DEFAULT_DATA_PATTERN = Pattern.compile("\\$\\{([^\\}]+)\\}");

	private Strings() {

	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotBlank(CharSequence s) {
		return !isEmpty(s) && !s.toString().trim().isEmpty();
	}

	// replaces every match; a null replacement counts as empty
	public static String replaceMatches(String s, Pattern p, Replacement f) {
		final StringBuffer sb = new StringBuffer();
		final Matcher m = p.matcher(s);
		while (m.find()) {
			String replacement = f.replace(m);
			if (replacement == null) {
				replacement = "";
			}
			// quoteReplacement keeps $ and backslash in the returned text from being read as group
			// references.
			m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(sb);
		return sb.toString();
	}

}
