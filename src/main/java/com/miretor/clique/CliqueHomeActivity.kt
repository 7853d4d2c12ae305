/*
 * Hosts the clique home fragment in an activity that has no presenter.
 */
package com.miretor.clique

import android.os.Bundle

import com.yiguo.clique.R

import module.common.base.BaseActivity

class CliqueHomeActivity : BaseActivity<Nothing>() {
    override fun getLayoutView(): Int {
        return R.layout.clique_activity_home
    }

    override fun setPresenter(): Nothing? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.containerFL, CliqueHomeFragment()).commit()
    }
}
