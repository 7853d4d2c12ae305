/*
 * Pay channel codes declared out of numeric order, so ordinal never equals value here.
 */
package module.common.type

enum class PayType(val value: Int) {
    ALIPAY(4),
    WECHAT(3),
    VIRTUAL(6),
    BALANCE(5)
}
