/*
 * Checks that ComponentComparator orders instances by their ComponentPriority: BOOT first, LATE
 * last, and an unannotated class between the two.
 */
package skeleton.di

import org.junit.Assert.assertEquals
import org.junit.Test

class ComponentComparatorTest {

    @ComponentPriority(ComponentPriority.Value.BOOT) class Boot
    @ComponentPriority(ComponentPriority.Value.LATE) class Late
    class Unannotated

    @Test
    fun componentsSortByPriorityWithUnannotatedAsDefault() {
        // The input is in the reverse of the expected order, so keeping the input order would fail
        // the assertion.
        val sorted = listOf(Late(), Unannotated(), Boot()).sortedWith(ComponentComparator.INSTANCE)
        assertEquals(listOf(Boot::class, Unannotated::class, Late::class), sorted.map { it::class })
    }
}
