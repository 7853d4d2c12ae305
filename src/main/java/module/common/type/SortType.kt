package module.common.type

enum class SortType(val value: Int) {
    ASC(0),
    DESC(1)
}
