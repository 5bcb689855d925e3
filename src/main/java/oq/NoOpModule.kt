package oq

/**
 * Registered by the misc module; it does nothing.
 */
class NoOpModule
