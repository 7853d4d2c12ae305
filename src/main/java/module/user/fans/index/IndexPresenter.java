/*
 * Loads pages of fans for the user id and fans type given to setParams, calling the repository on
 * an IO thread and reporting rows and total on the main thread. setParams replaces the request's
 * query object, so it must run before getFansData to select the list. The page number lives in the
 * request. resetPage sets it to 1, a successful non-empty page advances it, and responses for an
 * outdated page are ignored.
 */
package module.user.fans.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Fans;
import module.common.data.request.FansListReq;
import module.common.data.respository.fans.FansRepository;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    private FansListReq req;

    public IndexPresenter(Context context, IndexContract.View mView) {
        super(context, mView);
        req = new FansListReq();
    }


    @Override
    public void resetPage() {
        req.setPageNumber(1);
    }

    @Override
    public void getFansData() {
        // The page is captured when the call starts. For example, if page 3 is requested and
        // resetPage then sets 1, the page-3 response is dropped without hiding the loading UI.
        final int reqPage = req.getPageNumber();
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<DataResult<CommonListResp<Fans>>>) e-> {
                    e.onNext(FansRepository.getInstance().getFansData(req,language));
                    e.onComplete();
                }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if(mView == null || reqPage != req.getPageNumber()) return;
                    mView.hideLoadingUI();
                    if (dataResult.getStatus() == 200) {
                        CommonListResp<Fans> resp = dataResult.getT();
                        // resp is used without a null check, so a status-200 result must carry a
                        // list response. The total is reported even when the rows are empty.
                        List<Fans> fans = resp.getRows();
                        mView.getFansDataSuccess(fans);
                        mView.setFansTotal(resp.getTotal());
                        if(fans != null && fans.size() > 0){
                            int pageNumber = req.getPageNumber();
                            req.setPageNumber(++pageNumber);
                        }
                    }else if (dataResult.getStatus() == 401){
                        afreshLogin();
                    } else {
                        mView.getFansDataFail(dataResult.getMessage());
                    }
                })
        );
    }

    @Override
    public boolean isRefresh() {
        return req.getPageNumber() == 1;
    }

    @Override
    public void setParams(String remandUserId, int fansType) {
        // Each call installs a fresh query object and leaves the page number alone. The fans type
        // is sent as its decimal string, so 2 becomes "2".
        FansListReq.QueryObj queryObj = new FansListReq.QueryObj();
        queryObj.setRemandUserId(remandUserId);
        queryObj.setFansType(String.valueOf(fansType));
        req.setQueryObj(queryObj);
    }
}
