package cache

/**
 * A cached item's key.
 */
interface CachedLongIdKey {
    fun getHashKey(): String
}
