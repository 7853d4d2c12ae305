/*
 * Saves a bitmap to storage off the main thread and hands the resulting path back to the view.
 * saveBitmap wraps one call to BitmapHelper in a one-item Flowable run on the io scheduler, then
 * switches to the main thread and passes the path, or null on any error, to saveBitmapResult. The
 * subscription is kept in the shared composite disposable.
 */
package module.picture;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.utils.AppUtils;
import module.common.utils.BitmapHelper;

public class LookPicturePresenter extends BasePresenter<LookPictureContract.View> implements LookPictureContract.Presenter{

    public LookPicturePresenter(Context context, LookPictureContract.View view) {
        super(context, view);
    }

    @Override
    public void saveBitmap(Bitmap bitmap) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<String>)emitter->{
            // If BitmapHelper returns null, RxJava turns this onNext into an error, so the error
            // callback below still reports null to the view.
            emitter.onNext(BitmapHelper.saveBitmap(mContext,bitmap,AppUtils.getAppName(mContext)+"_"+System.currentTimeMillis()+".jpg"));
            emitter.onComplete();
        },BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                    if(mView != null){
                        mView.saveBitmapResult(result);
                    }
                }, throwable->{
                    // Saving failed; report it to the view as a missing result.
                    if(mView != null){
                        mView.saveBitmapResult(null);
                    }
                }));
    }
}
