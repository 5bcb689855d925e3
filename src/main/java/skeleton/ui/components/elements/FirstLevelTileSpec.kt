package skeleton.ui.components.elements

/** A first-level assortment tile in the element catalog: see [FirstLevelTile]. */
class FirstLevelTileSpec(
    val imageUrl: String?,
    val title: String?,
    val withLabel: Boolean,
    val withGradient: Boolean,
    val isSquare: Boolean,
    val onClick: () -> Unit,
)
