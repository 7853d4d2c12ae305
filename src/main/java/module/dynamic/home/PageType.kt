/*
 * Gives each of four page kinds a fixed index from 0 to 3.
 */
package module.dynamic.home

enum class PageType(val value: Int) {
    ATTENTION(0),
    DISCOVER(1),
    NEW_GOODS(2),
    VIDEO(3)
}
