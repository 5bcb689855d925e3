/*
 * Reads a JSON list of four navigation entries through GsonJson with
 * ApiNavigationEntryDeserializer in its adapters, and checks that the "_type" field picks the
 * class. Node, section and banner map to their classes, and a node's children are read the same
 * way down to a link. The unknown "video" type becomes a null element of the list.
 */
package extension.navigation

import extension.util.GsonTypeAdapters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skeleton.navigation.ApiNavigationBanner
import skeleton.navigation.ApiNavigationLink
import skeleton.navigation.ApiNavigationNode
import skeleton.navigation.ApiNavigationSection
import wj.GsonJson

@RunWith(RobolectricTestRunner::class)
class ApiNavigationEntryDeserializerTest {

    @Test
    fun eachEntryReadsAsTheTypeItsTypeNamesAndAnUnknownTypeAsNull() {
        val json = GsonJson(GsonTypeAdapters(mutableSetOf(ApiNavigationEntryDeserializer())))
        val data = json.fromJson(
            """{"navigationEntries": [
                {"_type": "node", "label": "Women", "children": [{"_type": "link", "label": "Shoes", "url": "/shoes"}]},
                {"_type": "section", "label": "Service"},
                {"_type": "banner", "label": "Sale", "states": [{"url": "/sale"}]},
                {"_type": "video", "label": "Clip"}
            ]}""",
            ServiceNavigationData::class.java,
        )
        val entries = data.navigationEntries!!

        // Only the first three entries are compared by class; the fourth is null and has no class.
        assertEquals(
            listOf(ApiNavigationNode::class, ApiNavigationSection::class, ApiNavigationBanner::class),
            entries.take(3).map { it::class },
        )
        // The nested link shows that children are read by the same type rule as top-level entries.
        assertEquals("/shoes", ((entries[0] as ApiNavigationNode).children!![0] as ApiNavigationLink).url)
        // entries[3] exists and is null, so the unknown entry stays in the list and the list keeps
        // four entries.
        assertNull(entries[3])
    }
}
