package plugin

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** Creates the fragment's view model as soon as the fragment is attached. */
class ViewModelPlugin(private val fragment: Fragment, private val viewModel: () -> ViewModel) : FragmentPlugin {

    override fun onAttach(context: Context) {
        viewModel()
    }
}
