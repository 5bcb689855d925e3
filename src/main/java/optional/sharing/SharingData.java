/*
 * Holds the title and link to share. @Keep keeps the class and its fields when the code is shrunk.
 */
package optional.sharing;

import androidx.annotation.Keep;

@Keep
public class SharingData
{
	/* Members */

	public String title;

	public String link;
}
