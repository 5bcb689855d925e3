/*
 * Implements six library callback interfaces in one class, and only create and zza branch on
 * classId. create works as a pool factory: it gives a fresh SHA-256 digest container for classId
 * 11 and an empty ArrayList for any other value. Both typeface methods delegate to the companion's
 * createAndroidTypefaceApi28_RetOiIg and differ only in whether they pass a family name. encode
 * copies a GIF's raw source bytes to a file, in line with its SOURCE strategy, and
 * handleCorruption rethrows.
 */
package androidx.work.impl

import android.graphics.Typeface
import android.util.Log

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import androidx.profileinstaller.ProfileInstaller

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifFrameLoader
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.gms.internal.measurement.zznf
import com.google.android.gms.internal.measurement.zzng
import com.google.android.gms.internal.measurement.zznh
import com.google.android.gms.internal.measurement.zzni
import com.google.android.gms.internal.measurement.zzoj
import com.google.android.gms.internal.measurement.zzol
import com.google.android.gms.internal.measurement.zzov
import com.google.android.gms.internal.measurement.zzox
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpp
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzpw
import com.google.android.gms.measurement.internal.zzfx

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/** Shared implementation of several library callbacks; [classId] selects the variant where they differ. */
public open class AutoMigration_14_15(@JvmField public val classId: Int) :
    PlatformTypefaces,
    CorruptionHandler<Any>,
    ProfileInstaller.DiagnosticsCallback,
    FactoryPools.Factory<Any>,
    ResourceEncoder<GifDrawable>,
    zzfx {

    /**
     * Each call builds a new object, so every pooled container owns its own MessageDigest. If
     * SHA-256 is unavailable, the NoSuchAlgorithmException is rethrown wrapped in a
     * RuntimeException.
     */
    override fun create(): Any =
        when (classId) {
            11 ->
                try {
                    SafeKeyGenerator.PoolableDigestContainer(MessageDigest.getInstance("SHA-256"))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                }
            else -> ArrayList<Any>()
        }

    /**
     * A null family makes the base Typeface.DEFAULT, and with style 0 and FontWeight.Normal the
     * result is Typeface.DEFAULT itself.
     */
    override fun createDefault_FO1MlWM(weight: FontWeight, style: Int): Typeface =
        createAndroidTypefaceApi28_RetOiIg(null, weight, style)

    /**
     * A non-empty family name skips the DEFAULT shortcut, so the family is first resolved through
     * Typeface.create(name, NORMAL).
     */
    override fun createNamed_RetOiIg(family: GenericFontFamily, weight: FontWeight, style: Int): Typeface =
        createAndroidTypefaceApi28_RetOiIg(family.name, weight, style)

    /**
     * asReadOnlyBuffer gives a view with its own position over the decoder's raw bytes, so writing
     * it out leaves the decoder's buffer position untouched. An IOException is reported as false
     * rather than thrown.
     */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable = data.get()
        return try {
            ByteBufferUtil.toFile(
                (drawable.state.frameLoader as GifFrameLoader).gifDecoder.rawData.asReadOnlyBuffer(),
                file
            )
            true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", Log.WARN)
            false
        }
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

    /**
     * Throwing means no replacement data is produced, so the DataStore read that found the
     * corruption fails with this exception.
     */
    override fun handleCorruption(e: CorruptionException): Any {
        throw e
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        if (code != 6 && code != 7 && code != 8) {
            return
        }
        // These result codes carry the error; it is not reported any further.
        data as Throwable?
    }

    /**
     * Each branch calls get() on one holder, then returns another holder's zza() result cast to
     * Boolean, Long, Int or String?, and a value of another type throws ClassCastException. For
     * 19, 22 and the default branch, toInt() keeps only the Long's low 32 bits, so 4294967297
     * becomes 1.
     */
    override fun zza(): Any? =
        when (classId) {
            15 -> {
                zzpn.zza.get()
                zzpp.zzh.zza() as Boolean
            }
            16 -> {
                zzpn.zza.get()
                zzpp.zzk.zza() as Boolean
            }
            17 -> {
                zzov.zza.get()
                zzox.zzb.zza() as Boolean
            }
            18 -> {
                zznf.zza.get()
                zznh.zza.zza() as Boolean
            }
            19 -> {
                zzng.zza.get()
                (zzni.zzas.zza() as Long).toInt()
            }
            20 -> {
                zzng.zza.get()
                zzni.zzb.zza() as Long
            }
            21 -> {
                zzng.zza.get()
                zzni.zzao.zza() as Long
            }
            22 -> {
                zzng.zza.get()
                (zzni.zzr.zza() as Long).toInt()
            }
            23 -> {
                zzng.zza.get()
                zzni.zze.zza() as Long
            }
            24 -> {
                zzoj.zza.get()
                zzol.zza.zza() as Boolean
            }
            25 -> {
                zzng.zza.get()
                zzni.zzaa.zza() as String?
            }
            26 -> {
                zzng.zza.get()
                zzni.zzf.zza() as String?
            }
            27 -> {
                zzpc.zza.get()
                zzpe.zza.zza() as Boolean
            }
            28 -> {
                zzpu.zza.get()
                zzpw.zzd.zza() as Boolean
            }
            else -> {
                zzng.zza.get()
                (zzni.zzaz.zza() as Long).toInt()
            }
        }

    public companion object {
        /** [style] is 0 for normal and 1 for italic. */
        @JvmStatic
        public fun createAndroidTypefaceApi28_RetOiIg(familyName: String?, weight: FontWeight, style: Int): Typeface {
            // Only a non-italic Normal weight with a null or empty name takes this shortcut. Style
            // values other than 0 and 1 skip it and come out non-italic.
            if (style == 0) {
                if (weight == FontWeight.Normal && familyName.isNullOrEmpty()) {
                    return Typeface.DEFAULT
                }
            }
            // This is the API 28 overload that takes a base typeface, a numeric weight and an
            // italic flag. Example: "serif", FontWeight.Bold and style 1 give
            // create(create("serif", NORMAL), 700, true).
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, Typeface.NORMAL),
                weight.weight,
                style == 1
            )
        }
    }
}
