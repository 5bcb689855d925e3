/*
 * Contract for popping fragment back stacks, with listeners told of fragments added and removed.
 */
package skeleton.main;

import androidx.fragment.app.Fragment;

public interface BackStackLogic {
	boolean popBackStack();

	void add(Listener listener);

	void popAll(Mode mode);

	void remove(Listener listener);

	enum Mode {AND_NOTIFY, FOR_REPLACEMENT}

	interface Listener {
		void onFragmentAdded(Fragment fragment);

		void onFragmentRemoved(Fragment fragment);
	}
}
