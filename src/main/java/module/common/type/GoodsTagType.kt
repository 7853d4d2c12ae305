/*
 * Tag codes "0", "1" and "2", held as strings rather than ints.
 */
package module.common.type

enum class GoodsTagType(val value: String) {
    ALL("0"),
    HOME("1"),
    NEW_GOODS("2")
}
