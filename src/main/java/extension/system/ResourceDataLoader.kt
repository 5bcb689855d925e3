/*
 * Serves strings, numbers, arrays and dimensions from a Resources copy that LocaleChooser
 * localizes. The copy is built on first use and kept until clearCache drops it. Colours and
 * drawables come from the plain context, while URIs and drawable ids come from the unlocalized
 * resources. inject registers the loader for configuration changes, which also clear the cache,
 * and release unregisters it, so the two calls must be paired.
 */
package extension.system

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import skeleton.di.Component
import skeleton.misc.LocaleChooser
import skeleton.system.ResourceData

/**
 * Reads the app's resources in the language the user chose; the localized resources are kept
 * until the cache is cleared (a change of language or of the device configuration).
 */
class ResourceDataLoader(
    private val context: Context,
    private val resources: Resources,
    private val localeChooser: LocaleChooser,
    private val application: Application
) : ResourceData, Component, ComponentCallbacks {

    /**
     * Volatile, so a reset made by clearCache on one thread is seen by readers on others. Two
     * threads may still each build a localized copy, and the last one written wins.
     */
    @Volatile
    private var localized: Resources? = null

    /**
     * Reads the field once: a cached copy is returned as it is, and a null one is fetched anew and
     * stored.
     */
    private val res: Resources
        get() = localized ?: localeChooser.getLocalizedResources(context).also { localized = it }

    override fun getString(resId: Int): String = res.getString(resId)

    override fun getFormattedString(resId: Int, vararg formatArgs: Any): String = res.getString(resId, *formatArgs)

    override fun getColor(resId: Int): Int = ContextCompat.getColor(context, resId)

    /**
     * The not-null assertion throws if the drawable cannot be loaded.
     */
    override fun getDrawable(resId: Int): Drawable = ContextCompat.getDrawable(context, resId)!!

    override fun getBitmap(resId: Int): Bitmap = getDrawable(resId).toBitmap()

    override fun getBoolean(resId: Int): Boolean = res.getBoolean(resId)

    override fun getInteger(resId: Int): Int = res.getInteger(resId)

    override fun getFloat(resId: Int): Float = res.getFloat(resId)

    /**
     * The caller must recycle the returned TypedArray.
     */
    override fun getTypedArray(resId: Int): TypedArray = res.obtainTypedArray(resId)

    override fun getUri(resId: Int): Uri = Uri.parse(
        "android.resource://${resources.getResourcePackageName(resId)}/${resources.getResourceTypeName(resId)}/${resources.getResourceEntryName(resId)}"
    )

    override fun getStringArray(resId: Int): Array<String> = res.getStringArray(resId)

    override fun getDimension(resId: Int): Float = res.getDimension(resId)

    override fun getDimensionPixelSize(resId: Int): Int = res.getDimensionPixelSize(resId)

    /**
     * The id of the drawable of that name, e.g. "ic_flag_de"; an unknown name gives 0.
     */
    override fun resolve(name: String): Int = resources.getIdentifier(name, "drawable", context.packageName)

    override fun clearCache() {
        localized = null
    }

    override fun inject() {
        application.registerComponentCallbacks(this)
    }

    override fun release() {
        application.unregisterComponentCallbacks(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) = clearCache()

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() = Unit
}
