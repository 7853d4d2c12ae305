/*
 * Sort directions carrying their lowercase strings, "asc" and "desc".
 */
package module.common.type

enum class SortType(val value: String) {
    ASC("asc"),
    DESC("desc")
}
