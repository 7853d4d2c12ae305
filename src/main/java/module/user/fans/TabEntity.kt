/*
 * Holds a tab label and a mutable flag that TabAdapter styles by.
 */
package module.user.fans

class TabEntity(var title: String, var isSelected: Boolean = false)
