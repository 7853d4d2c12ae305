/*
 * Loads complaint categories and submits a complaint, each as one background request whose result
 * reaches the view on the main thread. Both methods wrap a blocking LiveRepository call in a
 * one-item Flowable, run it on the IO scheduler and register the subscription in the inherited
 * mCompositeDisposable. A status of 200 counts as success. Any other status passes the result's
 * message to the matching fail callback.
 */
package module.chat.complain;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.ReportCategory;
import module.common.data.request.ReportReq;
import module.common.data.respository.live.LiveRepository;

public class ComplainPresenter extends BasePresenter<ComplainContract.View> implements ComplainContract.Presenter {
    public ComplainPresenter(Context context, ComplainContract.View view) {
        super(context, view);
    }

    @Override
    public void getReportTypes() {
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<DataResult<List<ReportCategory>>>) emitter -> {
                    // The request language comes from the presenter's inherited language field and
                    // is read when the IO work runs, not when getReportTypes is called.
                    emitter.onNext(LiveRepository.getInstance().getReportTypes(language));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // When no view is attached, the result is dropped without a callback.
                            if (mView != null) {
                                if (result.getStatus() == 200) {
                                    mView.getReportTypesSuccess(result.getT());
                                } else {
                                    mView.getReportTypesFail(result.getMessage());
                                }
                            }
                        })
        );

    }

    @Override
    public void submit(ReportCategory type, String desc) {
        // With no category chosen, submit returns before any request, so the view gets neither
        // reportSuccess nor reportFail.
        if (type == null) {
            return;
        }
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<DataResult<String>>) emitter -> {
                    // The category's name becomes the title and the free text becomes the
                    // description. desc is not checked here, so null or empty text goes into the
                    // request unchanged.
                    ReportReq req=new ReportReq();
                    req.setTitle(type.getName());
                    req.setDescription(desc);
                    emitter.onNext(LiveRepository.getInstance().report(req,language));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (mView != null) {
                                if (result.getStatus() == 200) {
                                    mView.reportSuccess();
                                } else {
                                    mView.reportFail(result.getMessage());
                                }
                            }
                        })
        );

    }
}
