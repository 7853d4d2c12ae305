/*
 * Pairs empty presenter and view roles for the activity screen.
 */
package module.activity

import module.common.base.IView

interface ActivityMainContract {
	interface Presenter//：负责View（Activity）和Model间交互（Presenter实现时会持有View和Model的引用)
	interface View : IView//：显示数据
}
