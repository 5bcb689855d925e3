/*
 * Checks that SortedSet iterates by Priority, with an unannotated class counted as zero between
 * EARLY and LAST, and that equal priorities keep insertion order.
 */
package skeleton.util

import org.junit.Assert.assertEquals
import org.junit.Test
import skeleton.Priority

class SortedSetTest {

    @Priority(Priority.Value.EARLY) class Early
    @Priority(Priority.Value.LAST) class Last
    class Unannotated

    private val set = SortedSet<Any>(SortedSetTest::class.java)

    @Test
    fun entriesIterateByPriorityWithUnannotatedAsZero() {
        // Added in reverse, so keeping the insertion order would fail.
        set.addAll(arrayOf(Last(), Unannotated(), Early()))
        assertEquals(listOf(Early::class, Unannotated::class, Last::class), set.map { it::class })
    }

    @Test
    fun equalPrioritiesKeepInsertionOrder() {
        val first = Unannotated()
        val second = Unannotated()
        // Two distinct instances with equal priority must both stay in the set, in the order they
        // were added.
        set.addAll(arrayOf(Last(), first, second))
        assertEquals(listOf(first, second), set.filterIsInstance<Unannotated>())
    }
}
