/*
 * Contract for the app locale: read and set it as a string, wrap contexts and get resources for
 * it, and register listeners that receive the new locale. Marked with FIRST component priority.
 */
package skeleton.misc;

import android.content.Context;
import android.content.res.Resources;

import skeleton.di.ComponentPriority;

@ComponentPriority(ComponentPriority.Value.FIRST)
public interface LocaleChooser {
	String getLocale();

	void add(Listener listener);

	Context wrapContext(Context context);

	Resources getLocalizedResources(Context context);

	void setLocale(String language);

	void remove(Listener listener);

	interface Listener {
		void onLocaleChanged(String locale);
	}
}
