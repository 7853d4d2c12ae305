package module.store.detail

/**
 * Ordinals must match page positions, because IndexFragment compares its position with them.
 */
enum class TabType{
   HOME,//首页
   ALL,//所有宝贝
   NEW,//上新
   SEARCH//搜索
}
