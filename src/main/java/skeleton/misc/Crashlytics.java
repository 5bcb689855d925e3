/*
 * Interface with enable and disable calls, marked with BOOT component priority.
 */
package skeleton.misc;

import skeleton.di.ComponentPriority;

@ComponentPriority(ComponentPriority.Value.BOOT)
public interface Crashlytics {
	void enable();

	void disable();
}
