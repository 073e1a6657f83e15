package shared

/**
 * A cached item's key, as a property.
 */
interface CachedLongIdKey {
    val hashKey: String
}
