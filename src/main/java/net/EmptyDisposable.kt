package net

import skeleton.io.Disposable

/**
 * Stands for a request that was never started, so disposing it does nothing.
 */
class EmptyDisposable : Disposable {
    override fun isDisposed() = true

    override fun dispose() = Unit
}
