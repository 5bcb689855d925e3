/*
 * Marker interfaces for fragments' toolbar needs; search variants extend FragmentWithToolbar, and
 * ShopPageTitleListener receives title changes.
 */
package extension.main

interface ToolbarContracts {

    interface FragmentWithSearchBoxShown : FragmentWithToolbar

    interface FragmentWithToolbar : ToolbarContracts

    interface ShopFragmentWithToolbar: ToolbarContracts

    interface FragmentWithSearchItemShown : FragmentWithToolbar

    interface CustomToolbar : ToolbarContracts

    interface ShopPageTitleListener{

        fun onTitleChanged(title: String)

    }
}
