/*
 * Gives each live state an int code, 0 through 3 in declaration order.
 */
package module.common.status

enum class LiveStatus(val value: Int) {
    ADVANCE_NOTICE(0),
    LIVING(1),
    HISTORY(2),
    PAUSE(3)
}
