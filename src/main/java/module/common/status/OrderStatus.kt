/*
 * Maps order states to int codes; no member takes 6 or 7, FINIFSH(5) jumps to CLOSE(8).
 */
package module.common.status

enum class OrderStatus(val value: Int) {
    ALL(0),
    WAIT_PAY(1),
    WAIT_DELIVER(2),
    WAIT_RECEIVE(3),
    WAIT_APPRAISE(4),
    FINIFSH(5),
    CLOSE(8),
    CANCEL(9)

}
