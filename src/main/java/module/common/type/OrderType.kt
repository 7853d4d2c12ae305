/*
 * Int codes NORMAL 1, GROUP 2 and TRAVEL 4; no member takes 3.
 */
package module.common.type

enum class OrderType(val value: Int) {
    NORMAL(1),
    GROUP(2),
    TRAVEL(4)
}
