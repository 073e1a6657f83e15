package base

/**
 * Base of the older generation's request bodies.
 */
open class BaseRequestModel
