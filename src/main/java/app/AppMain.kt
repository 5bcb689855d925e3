/*
 * AppMain subclasses Main, passing the generated BuildConfig class to its constructor.
 */
package app

import com.ralnenix.blossom.ogkitcompat.main.Main

class AppMain: Main(BuildConfig::class.java)
