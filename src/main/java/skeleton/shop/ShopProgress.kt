/*
 * Forwards start and stop signals to at most one attached presentation. Attaching stops the
 * previous presentation and starts the new one right away.
 */
package skeleton.shop

class ShopProgress {

    private var presentation: Presentation? = null
    fun attachPresentation(presentation: Presentation?) {
        if (presentation != null) {
            if (this.presentation != null) {
                this.presentation!!.onStop()
            }
            this.presentation = presentation
            start()
        }
    }

    /**
     * Stops any non-null presentation passed in, even one that is not attached. The field is
     * cleared only when the argument equals the attached presentation.
     */
    fun detachPresentation(presentation: Presentation?) {
        if (presentation != null) {
            presentation.onStop()
            if (presentation == this.presentation) {
                this.presentation = null
            }
        }
    }

    fun stop() {
        val presentation: Presentation? = presentation
        if (presentation != null) {
            presentation.onStop()
        }
    }

    fun start() {
        val presentation: Presentation? = presentation
        if (presentation != null) {
            presentation.onStart()
        }
    }

    interface Presentation {
        fun onStop()
        fun onStart()
    }

}
