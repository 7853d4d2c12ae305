package module.store.home.index.activity

/**
 * 活动类型
 */
enum class StoreActivityType(val value: Int) {
    // 秒杀
    SECKILL(2),

    //团购
    GROUP_BUYING(3),

    //直播
    LIVE(5)
}
