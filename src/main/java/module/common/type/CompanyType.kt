/*
 * Maps MANUFACTURER to 1 and MERCHANT to 2 through value.
 */
package module.common.type

enum class CompanyType(val value: Int) {
    MANUFACTURER(1),
    MERCHANT(2)

}
