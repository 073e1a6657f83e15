package realtime

/**
 * Base of the messages posted when a live message arrives.
 */
abstract class RealtimeEvent
