/*
 * Shows one common question and its answer, both chosen by the intent sent from the issue list.
 */
package module.user.issue.detail

import android.os.Bundle
import android.widget.TextView
import module.common.base.BaseActivity
import module.common.view.ActionBarView
import module.user.R
import module.user.issue.IssueType

/**
 * 常见问题详情
 */
class IssueDetailActivity : BaseActivity<Void>() {

    override fun setPresenter(): Void? {
        return null
    }

    override fun getLayoutView(): Int {
        return R.layout.user_activity_issue_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarV).setData(this, resources.getString(R.string.user_common_issue))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing type falls back to 0, which selects the first issue's answer.
        val type = intent.getIntExtra("type", IssueType.ISSUE_1.ordinal)
        // A null content leaves the question view blank.
        val content = intent.getStringExtra("content")

        findViewById<TextView>(R.id.issueTV).text = content
        val answers = resources.getStringArray(R.array.user_answers)
        // The type is used directly as an index, so user_answers must hold answers in IssueType
        // order, with at least nine entries.
        findViewById<TextView>(R.id.answerTV).text = answers[type]
    }
}
