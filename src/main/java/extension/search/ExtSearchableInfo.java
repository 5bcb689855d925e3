/*
 * Exposes the component name of a searchable entry.
 */
package extension.search;

import android.content.ComponentName;

public interface ExtSearchableInfo {

    ComponentName getComponentName();
}
