/*
 * Two payment states, NOT_PAY and YET_PAY, carrying no numeric code.
 */
package module.common.status

enum class PayStatus {
    NOT_PAY, YET_PAY
}
