/*
 * Int codes for goods kinds; no member takes 1, SECKILL is 2.
 */
package module.common.type

enum class GoodsType(val value: Int) {
    NORMAL(0),
    SECKILL(2),
    GROUP_BUYING(3)
}
