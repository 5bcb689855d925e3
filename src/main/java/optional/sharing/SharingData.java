package optional.sharing;

import androidx.annotation.Keep;

import model.BaseSharingData;

/**
 * Keep stops code shrinking from removing or renaming these public fields.
 */
@Keep
public class SharingData extends BaseSharingData
{
	/* Members */

	public String title;

	public String link;
}
