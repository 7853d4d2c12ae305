/*
 * Maps travel categories to string ids declared out of numeric order, so ordinal differs from
 * cateId.
 */
package module.common.type

enum class TravelCateIdValue(val cateId: String) {
    YOU_LIKE("1"),
    HOTEL("13"),
    FAIRYLAND("11"),
    CATE("14"),
    HOT_SPRING("12"),
    AMUSING_GOODS("3"),
    PLAY_GUIDE("4"),

    CHOICENESS("5")
}
