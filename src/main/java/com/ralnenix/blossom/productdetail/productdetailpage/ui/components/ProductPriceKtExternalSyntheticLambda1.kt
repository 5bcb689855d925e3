/*
 * Implements a single one-argument function object whose behaviour is fixed by `classId` at
 * construction and picked on each call by a `when` over that id. Most branches take a
 * `SemanticsConfiguration` and set accessibility properties on it in place, such as heading,
 * traversal group, traversal order, test tag or hidden, and return `Unit`. A few branches act as
 * value selectors instead: they return a flag's text, a variant link's selected state or name, or
 * the `Long` they were given. Any id not matched explicitly falls to the final branch, which marks
 * a heading.
 */
package com.ralnenix.blossom.productdetail.productdetailpage.ui.components

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex

import com.ralnenix.appkit.nativeui.model.ui.ProductDimensions.ProductDimension.VariantLink

/**
 * `classId` is set once, so every call on the same instance runs the same branch; no other state
 * is kept between calls.
 */
class ProductPriceKtExternalSyntheticLambda1(val classId: Int) : (Any?) -> Any? {
    /**
     * Each branch casts `obj` to a non-null type, so passing null or a value of another type
     * throws instead of returning.
     */
    override fun invoke(obj: Any?): Any? {
        return when (classId) {
            0 -> {
                // Only checks the type and leaves the configuration unchanged, like an empty
                // semantics block; ids 6, 11, 15 and 22 behave the same way.
                obj as SemanticsConfiguration
                Unit
            }
            1 -> {
                val configuration = obj as SemanticsConfiguration
                // Marks the node as a traversal group, so screen readers finish its children
                // before moving on to siblings outside it.
                configuration.isTraversalGroup = true
                Unit
            }
            2 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                // A traversal index of -1 makes this heading come before siblings that keep the
                // default index of 0 in the same traversal group.
                configuration.traversalIndex = -1.0f
                Unit
            }
            3 -> {
                val configuration = obj as SemanticsConfiguration
                // An index of 1 places this node after siblings at the default of 0; id 4 sets
                // that default of 0 explicitly.
                configuration.traversalIndex = 1.0f
                Unit
            }
            4 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.traversalIndex = 0.0f
                Unit
            }
            5 -> {
                val configuration = obj as SemanticsConfiguration
                // Tags the node so UI tests can find it by the tag "productDimensionValue".
                configuration.testTag = "productDimensionValue"
                Unit
            }
            6 -> {
                obj as SemanticsConfiguration
                Unit
            }
            7 -> {
                val configuration = obj as SemanticsConfiguration
                // Removes the node from what accessibility services present; ids 13, 16, 17, 20,
                // 21, 24 and 28 do the same.
                configuration.hideFromAccessibility()
                Unit
            }
            8 -> {
                val data = obj as FlagUiData
                // Returns the flag's text rather than `Unit`, so this id serves as a mapping from
                // `FlagUiData` to its label.
                data.text
            }
            9 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
            10 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
            11 -> {
                obj as SemanticsConfiguration
                Unit
            }
            12 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
            13 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }
            14 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
            15 -> {
                obj as SemanticsConfiguration
                Unit
            }
            16 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }
            17 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }
            18 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
            19 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
            20 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }
            21 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }
            22 -> {
                obj as SemanticsConfiguration
                Unit
            }
            // Identity on the frame time in nanoseconds
            23 -> obj as Long
            24 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }
            25 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
            26 -> {
                val link = obj as VariantLink
                // Returns the link's selection state, so this id serves as a predicate over
                // `VariantLink` values.
                link.isSelected
            }
            27 -> {
                val link = obj as VariantLink
                // Returns the link's name, for example to label a variant or to serve as a key.
                link.name
            }
            28 -> {
                val configuration = obj as SemanticsConfiguration
                configuration.hideFromAccessibility()
                Unit
            }
            else -> {
                // Reached for every id other than 0 to 28, including negative ones, so an unknown
                // id marks a heading instead of failing.
                val configuration = obj as SemanticsConfiguration
                configuration.heading()
                Unit
            }
        }
    }
}
