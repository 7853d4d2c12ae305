package module.goods.category.list

/**
 * 排序类型 综合排序 销量排序 价格排序
 */
enum class SortWay {
    /**
     * Sort column chosen in the header: overall, sales or price.
     */
    SYNTHESIZE ,SALES, PRICE
}
