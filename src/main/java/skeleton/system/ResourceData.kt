/*
 * Declares typed lookups of Android resources by integer resource ID. These return strings,
 * colours, drawables, bitmaps, numbers, typed arrays, URIs and dimensions.
 */
package skeleton.system

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

interface ResourceData {
    fun getString(resId: Int): String
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String
    fun getColor(resId: Int): Int
    fun getDrawable(resId: Int): Drawable
    fun getBitmap(resId: Int): Bitmap
    fun getBoolean(resId: Int): Boolean
    fun getInteger(resId: Int): Int
    fun getFloat(resId: Int): Float
    fun getTypedArray(resId: Int): TypedArray
    fun getUri(resId: Int): Uri
    fun getStringArray(resId: Int): Array<String>
    fun getDimension(resId: Int): Float
    fun getDimensionPixelSize(resId: Int): Int

    /**
     * Maps a resource name to the integer ID that the getters above take.
     */
    fun resolve(name: String): Int
    fun clearCache()
}
