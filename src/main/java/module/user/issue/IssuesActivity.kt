/*
 * Lists nine common questions as text views. Tapping one opens the detail screen with that
 * question's text and its issue index. There is no presenter and no data to load, so all wiring
 * happens in initView.
 */
package module.user.issue

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import module.common.base.BaseActivity
import module.common.view.ActionBarView
import module.user.R
import module.user.issue.detail.IssueDetailActivity

/**
 *常见问题
 */
class IssuesActivity : BaseActivity<Void>() {

    /**
     * The activity is typed with Void, so there is no presenter to create and null is returned.
     */
    override fun setPresenter(): Void? {
        return null
    }

    override fun getLayoutView(): Int {
        return R.layout.user_activity_issues
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarV).setData(this, resources.getString(R.string.user_common_issue))
        // Each listener reads its own view's text at tap time and pairs it with the matching
        // IssueType ordinal, 0 for the first through 8 for the ninth. Adding a question needs a
        // new view, a new enum entry and a new answer at the same position.
        findViewById<TextView>(R.id.issue1TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue1TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_1.ordinal)
        }
        findViewById<TextView>(R.id.issue2TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue2TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_2.ordinal)
        }
        findViewById<TextView>(R.id.issue3TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue3TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_3.ordinal)
        }
        findViewById<TextView>(R.id.issue4TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue4TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_4.ordinal)
        }
        findViewById<TextView>(R.id.issue5TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue5TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_5.ordinal)
        }
        findViewById<TextView>(R.id.issue6TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue6TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_6.ordinal)
        }
        findViewById<TextView>(R.id.issue7TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue7TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_7.ordinal)
        }
        findViewById<TextView>(R.id.issue8TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue8TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_8.ordinal)
        }
        findViewById<TextView>(R.id.issue9TV).setOnClickListener {
            val content = findViewById<TextView>(R.id.issue9TV).text.toString()
            toIssueDetail(content, IssueType.ISSUE_9.ordinal)
        }
    }

    /**
     * The extra keys "type" and "content" must match the keys IssueDetailActivity reads. The type
     * is sent as an Int ordinal, not as the enum itself.
     */
    private fun toIssueDetail(content: String, type: Int) {
        val intent = Intent(this, IssueDetailActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("content", content)
        startActivity(intent)
    }

    /**
     * Nothing to load, since the question texts are already in the views.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }
}
