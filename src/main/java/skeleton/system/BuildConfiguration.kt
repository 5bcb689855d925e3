/*
 * Reads build constants by reflection from static fields of the given class, with defaults for
 * null values.
 */
package skeleton.system

open class BuildConfiguration(private val configClass: Class<*>) {

    enum class BuildType {
        BETA,
        DEBUG,
        MASTER,
        RELEASE
    }

    val isBetaVersion = reflectionValue(false, "IS_BETA_VERSION") as Boolean
    val isReleaseVersion = reflectionValue(true, "IS_RELEASE_VERSION") as Boolean
    val versionName = reflectionValue("unknown", "VERSION_NAME") as String
    val versionCode = (reflectionValue(0, "VERSION_CODE") as Number).toInt()

    private val explicitVersion =
        reflectionValue("unknown", "GIT_VERSION") as String
    /**
     * Upper-casing with Locale.ROOT maps "release" to RELEASE. Any other name makes valueOf throw.
     */
    private val buildType =
        BuildType.valueOf((reflectionValue("RELEASE", "BUILD_TYPE") as String).uppercase(java.util.Locale.ROOT))

    /**
     * A missing field throws, so the default covers only null values.
     */
    fun reflectionValue(defaultValue: Any, fieldName: String): Any =
        configClass.getDeclaredField(fieldName).get(null) ?: defaultValue

    fun isNotBuildType(buildType: BuildType): Boolean {
        return this.buildType != buildType
    }
}
