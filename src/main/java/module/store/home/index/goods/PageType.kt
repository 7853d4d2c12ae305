package module.store.home.index.goods

/**
 * value is the number written under the "type" argument key and passed to the goods request.
 */
enum class PageType(val value: Int) {
    POPULARITY(0), //人气
    FAST_SHIPMENTS(1), //快速出货
    CUSTOM(2) //自定义
}
