/*
 * Shows one category of fans in a pull-to-refresh, load-more list. initData reads the category,
 * waits for user info, hands userId and type to IndexPresenter and starts an automatic refresh. A
 * refresh resets paging before fetching, while load-more fetches without resetting. The presenter
 * reports back through the View callbacks, and its isRefresh flag decides whether results replace
 * or extend the list.
 */
package module.user.fans.index

import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.user_fragment_common_list.*
import module.common.base.BaseFragment
import module.common.data.entiry.Fans
import module.common.data.entiry.UserInfo
import module.common.type.FansType
import module.common.utils.DensityUtil
import module.common.utils.StringUtils
import module.common.view.CommonEmptyView
import module.common.view.LinearSpaceDecoration
import module.user.R

/**
 * 粉丝首页
 */
class IndexFragment : BaseFragment<IndexPresenter>(), IndexContract.View {
    val fansAdapter: FansAdapter = FansAdapter(mutableListOf())
    var type: Int = FansType.ALL.ordinal//默认是全部

    override fun setPresenter(): IndexPresenter = IndexPresenter(context, this)

    override fun getLayoutView(): Int = R.layout.user_fragment_common_list

    override fun initData() {
        if (arguments != null) {
            // Falls back to ALL when the key is missing.
            type = requireArguments().getInt("type", FansType.ALL.ordinal)
        }
        mPresenter.getUserInfo(Consumer { userInfo ->
            mPresenter.setParams((userInfo as UserInfo).userId, type)
            // Fires the refresh listener set in initView, so the first page load starts after
            // setParams has run.
            srl.autoRefresh()
        })
    }

    override fun initView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener {
            mPresenter.resetPage()
            mPresenter.getFansData()
        }
        contentRV.layoutManager = LinearLayoutManager(context)
        contentRV.adapter = fansAdapter
        val spaceDecoration =
            LinearSpaceDecoration(
                fansAdapter,
                DensityUtil.dip2px(context, 1f)
            )
        contentRV.addItemDecoration(spaceDecoration)
        fansAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getFansData()
        }
        // Shows a zero count until setFansTotal supplies the real total.
        fansNumberTV.text = StringUtils.format(
            resources.getString(
                R.string.user_format_fans_number
            ),
            "0"
        )
    }

    override fun getFansDataSuccess(list: MutableList<Fans>?) {
        val isRefresh = mPresenter.isRefresh()
        if (isRefresh) {
            // A refresh replaces the whole list, even with an empty or null page.
            fansAdapter.setNewData(list)
        } else {
            if (list.isNullOrEmpty()) {
                // An empty later page ends load-more, so no further pages are requested.
                fansAdapter.loadMoreModule.loadMoreEnd()
            } else {
                fansAdapter.loadMoreModule.loadMoreComplete()
                fansAdapter.addData(list)
            }
        }
        // Adds the empty placeholder whenever no rows remain after either path.
        if (fansAdapter.data.isNullOrEmpty()) {
            val emptyView = CommonEmptyView(context!!)
            fansAdapter.setEmptyView(emptyView)
        }
    }

    override fun setFansTotal(total: Int) {
        fansNumberTV.text =
            StringUtils.format(
                resources.getString(R.string.user_format_fans_number),
                total.toString()
            )
    }

    override fun getFansDataFail(message: String?) {
        // Only flags load-more as failed; the refresh header is closed separately in
        // hideLoadingUI.
        fansAdapter.loadMoreModule.loadMoreFail()
    }

    override fun hideLoadingUI() {
        // Closes the header only during a refresh, so calls that follow a load-more leave it
        // untouched.
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }
}
