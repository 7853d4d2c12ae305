/*
 * Event holding a list of ints and an int type; nested Type names CHECK_IN and CHECK_OUT.
 */
package module.common.event.entity

class CalendarSelected(val list: List<Int>, val type: Int) {
    enum class Type {
        CHECK_IN,CHECK_OUT
    }
}
