package viewmodel

import androidx.lifecycle.ViewModel

/** A view model that its screen initializes each time it creates its view. */
abstract class BaseViewModel : ViewModel() {
    open fun initialize() {}
}
