/*
 * CN maps to 1 and EN to 2; SpellGroupSettleReq defaults cateLanguage to CN.
 */
package module.common.type

enum class LanguageType(val value: Int) {
    CN(1),
    EN(2)
}
