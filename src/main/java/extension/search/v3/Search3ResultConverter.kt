/*
 * Turns product and category lists into one flat list of display items. Each non-empty section
 * gets a header followed by at most a configured number of entries. Sections are keyed by
 * configured positions and joined in ascending position order. Prices are formatted by one
 * currency formatter built per call from the current country entry, or the default locale, and
 * switched to a product's own currency code when it has one.
 */
package extension.search.v3

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.TreeMap

import app.R

import optional.i18n.I18nFeature

import skeleton.config.AppConfig

class Search3ResultConverter(
    private val appConfig: AppConfig,
    private val countryFetcher: I18nFeature
) {

    companion object {
        /**
         * With these defaults, products come before categories. If config gives both sections the
         * same position, the category section overwrites the product section in the map.
         */
        private const val DEFAULT_PRODUCT_POSITION = 1
        private const val DEFAULT_CATEGORY_POSITION = 2
        private const val DEFAULT_ITEMS_PER_SECTION = 4
    }

    internal fun buildSearchItems(
        products: List<Product>,
        categories: List<Category>
    ): List<Search3Item> {

        // Keyed by position so that sorting the keys decides the section order; the keys need not
        // be contiguous.
        val searchedItems = mutableMapOf<Int, List<Search3Item>>()

        val country = countryFetcher.getCurrentEntry()
        // One formatter instance is shared by all products in this call, and setting its currency
        // changes it in place.
        val createCurrencyFormatter = NumberFormat.getCurrencyInstance(
            if (country != null) {
                Locale(country.code)
            } else {
                Locale.getDefault()
            }
        )

        // The limit applies to each section separately, so the default of 4 allows up to 4
        // products and 4 categories, plus one header per non-empty section.
        val maxItemsPerSection = appConfig.getInt("search_v3.items_per_section", DEFAULT_ITEMS_PER_SECTION)
        // Map Products
        searchedItems[appConfig.getInt("search_v3.products_position", DEFAULT_PRODUCT_POSITION)] =
            if (products.isNotEmpty()) {
                listOf(Search3Item.Header(R.string.search_header_products)) + products.take(maxItemsPerSection)
                    .map {
                        Search3Item.Product(
                            it.imageUrl,
                            it.name,
                            it.price.value?.let { amount ->
                                it.price.currency?.let { currencyCode ->
                                    createCurrencyFormatter.currency = Currency.getInstance(currencyCode)
                                }
                                // The amount is divided by 100 before formatting, so a value of
                                // 1999 formats as 19.99 in the formatter's currency. A product
                                // without a price value gets an empty string.
                                createCurrencyFormatter.format(amount.toDouble() / 100)
                            } ?: "",
                            it.price.discounted,
                            it.price.priceRange,
                            it.url
                        )
                    }
            } else {
                // The position key is still written, so an empty section adds nothing when the
                // sections are joined.
                emptyList()
            }

        // Map Categories
        searchedItems[appConfig.getInt("search_v3.categories_position", DEFAULT_CATEGORY_POSITION)] =
            if (categories.isNotEmpty()) {
                listOf(Search3Item.Header(R.string.search_header_categories)) + categories.take(maxItemsPerSection)
                    .map {
                        Search3Item.Category(
                            it.name,
                            it.parent,
                            it.url
                        )
                    }
            } else {
                // Both sections always write an entry, so the map passed to reduce is never empty
                // and reduce cannot throw. For example, positions 1 and 2 yield the products
                // first, then the categories.
                emptyList()
            }

        // Join the sections in ascending position order
        return TreeMap(searchedItems).values.reduce { acc, searchItems -> acc + searchItems }
    }

}
