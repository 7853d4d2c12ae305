/*
 * Codes 1 and 2 go to a bare constructor parameter, so no value property exists.
 */
package module.common.type

enum class MoneyType(value: Int) {
    BALANCE(1),
    GOLD_SILVER(2)//金银锭
}
