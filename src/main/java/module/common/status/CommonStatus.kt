/*
 * Compile-time int constants NOT (0) and YET (1), usable in const contexts.
 */
package module.common.status

class CommonStatus {
    companion object {
        const val NOT = 0
        const val YET = 1
    }
}
