package extension.system

/**
 * Registered as a single; it carries no data of its own.
 */
class ModelData
