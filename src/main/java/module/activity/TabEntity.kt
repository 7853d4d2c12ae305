package module.activity

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A bottom tab of the venue screens: its title and its icons when selected and not.
 */
class TabEntity(private val title: String, private val selectedIcon: Int, private val unselectedIcon: Int) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
