/*
 * Two balances, the plain one and the cheers one, either of which may be null.
 */
package balance

interface BalanceInfo {
    val balance: Int?
    val cheersBalance: Int?
}
