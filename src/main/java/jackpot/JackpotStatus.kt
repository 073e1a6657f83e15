/*
 * The three outcomes a jackpot can have, as its constants name them.
 */
package jackpot

enum class JackpotStatus { WIN, LOSE, NEAR_WIN }
