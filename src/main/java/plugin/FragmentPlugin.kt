package plugin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A piece of behaviour that a [com.ralnenix.ogkit.ui.PluginFragment] runs at its lifecycle steps;
 * [onCreateView] may wrap the fragment's view and returns the view to go on with.
 */
interface FragmentPlugin {
    fun onAttach(context: Context) {}

    fun onCreateView(view: View, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = view

    fun onViewCreated(view: View) {}

    fun onResume() {}

    fun onDestroyView() {}
}
