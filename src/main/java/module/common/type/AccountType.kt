/*
 * Account kinds with int values; the only entry, MAILBOX, maps to 1.
 */
package module.common.type

enum class AccountType(val value: Int) {
    MAILBOX(1)
}
