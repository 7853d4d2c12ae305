/*
 * Int codes 1 to 3 for BANNER, DETAIL and VIDEO images.
 */
package module.common.type

enum class GoodsImageType(val value: Int) {
    BANNER(1),
    DETAIL(2),
    VIDEO(3)
}
