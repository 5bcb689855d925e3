/*
 * Supplies an Android ComponentName through one read-only property.
 */
package optional.app_links

import android.content.ComponentName

interface OptAppLinkComponent {

    val componentName: ComponentName
}
