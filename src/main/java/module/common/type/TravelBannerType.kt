package module.common.type

/**
 * Codes 2 and 3 have no entry, so values are not contiguous.
 */
enum class TravelBannerType(val value: Int){
    /**普通跳转*/
    NORMAL(1),
    /**趣玩*/
    PLAY(4),
    /**优选*/
    CHOICENESS(5),
    /**会员卡*/
    MEMBER(6),
    /**邀请会员*/
    INVITE_MEMBER(7),
    /**新人指南*/
    NEW_PEOPLE_GUIDE(8)
}
