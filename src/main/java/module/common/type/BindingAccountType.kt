/*
 * Maps ALIPAY to 1 and WECHAT to 2 through value.
 */
package module.common.type

enum class BindingAccountType(val value: Int) {
    ALIPAY(1),
    WECHAT(2)

}
