/*
 * Sorts a response into success, error or empty.
 */
package status

enum class ResponseType { SUCCESS, ERROR, EMPTY }
