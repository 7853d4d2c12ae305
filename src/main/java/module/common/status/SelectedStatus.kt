/*
 * Two selection states, NONE and SELECTED, identified only by name and ordinal.
 */
package module.common.status

enum class SelectedStatus{
    NONE,SELECTED
}
