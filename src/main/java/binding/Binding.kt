package binding

import skeleton.util.Presentable

/**
 * Attaches [presentation] to this presentable and tells it that it is presented.
 */
infix fun <T> Presentable<T>.bind(presentation: T) {
    present(presentation)
    onPresented()
}

/**
 * Detaches [presentation], if it is the one attached.
 */
infix fun <T> Presentable<T>.unbind(presentation: T) {
    if (model === presentation) clear()
}
