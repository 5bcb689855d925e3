package skeleton.assortment.ui

/**
 * Opens a shop page chosen on the assortment: the URL goes to the view model's navigator, whose
 * URL handlers show it in the shop.
 */
class UrlLoader(private val viewModel: AssortmentViewModel, shopStartAddress: String) {
    fun load(url: String) {
        viewModel.navigator.navigate(url)
    }
}
