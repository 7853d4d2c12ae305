/*
 * Ranking periods mapped to ints: yesterday 1, last week 2, last month 3.
 */
package module.common.type

enum class RankingType(val value: Int) {
    YESTERDAY(1),
    LAST_WEEK(2),
    LAST_MONTH(3)
}
