package feature

/**
 * A feature that the splash prepares.
 */
interface Feature
