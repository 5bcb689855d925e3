/*
 * Two layout styles, each giving its lowercase name through getStyleName.
 */
package skeleton.assortment.ui

enum class EntryStyle {
    WIDE {
        override fun getStyleName() = "wide"
    },
    SQUARE {
        override fun getStyleName() = "square"
    },
    ;

    abstract fun getStyleName(): String
}
