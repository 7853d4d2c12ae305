/*
 * Int codes 1 through 9, one per goods list kind, in declaration order.
 */
package module.common.type

enum class GoodsListType(val value: Int) {
    GROUP_BUYING(1),
    VIDEO(2),
    NEW_GOODS(3),
    HOT_SALE(4),
    TIME_LIMIT(5),
    MERCHANT(6),
    HISTORY(7),
    LOW_PRICE(8),
    SECKILL(9),
}
