package module.common.adapter

/**
 * Identifies which list section an adapter serves; each constant's doc names the home or goods
 * screen section it stands for.
 */
enum class AdapterType {
    
    /**
     * 首页顶部banner
     */
    BANNER,
    
    /**
     * 首页九宫格商品类别
     */
    HOME_CATEGORY,
    
    /**
     * 商品分类类别
     */
    GOODS_CATEGORY,
    
    /**
     * 品牌团
     */
    GROUP_BUYING,
    
    /**
     * 首页优选的视频
     */
    HOME_VIDEO,
    
    /**
     * 首页热放专场
     */
    HOT_SALE,
    
    /**
     * 源头厂商
     */
    MANUFACTURER,
    
    /**
     * 历史记录
     */
    HISTORY,
    
    /**
     * 商品人气榜
     */
    POPULARITY,
    
    /**
     * 商品关注榜
     */
    ATTENTION,
    
    /**
     * 精彩发现
     */
    DISCOVER,
    
    /**
     * 限时秒杀
     */
    SECKILL
}
