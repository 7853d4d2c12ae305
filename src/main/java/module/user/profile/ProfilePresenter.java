/*
 * Changes the user's avatar in two stages. uploadAvatar() shows loading, then on an IO thread
 * upload() fetches an upload sign synchronously and hands the local file to FileUploadHelper under
 * the name "avatar". The helper's success callback passes the remote path to updateUserInfo(),
 * which saves it as the avatar through the user repository and reports the result on the main
 * thread. The missing-sign, upload-failure and save-result paths each hide loading before
 * notifying the view.
 */
package module.user.profile;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.UploadSign;
import module.common.data.entiry.UserInfo;
import module.common.data.request.ModifyUserInfoReq;
import module.common.data.respository.user.UserRepository;
import module.common.utils.upload.FileUploadHelper;

/**
 * ProfilePresenter
 */

public class ProfilePresenter extends BasePresenter<ProfileContract.View> implements ProfileContract.Presenter {

    public ProfilePresenter(Context context, ProfileContract.View view) {
        super(context, view);
    }

    @Override
    public void uploadAvatar(String localPath) {
        mView.showLoadingUI();

        mCompositeDisposable.add(Flowable.create((FlowableEmitter<String> emitter) -> {
            //upload image, then update the avatar from the upload callback
            upload(localPath);

            // The emitted item has no consumer, because subscribe() takes no arguments; the stream
            // only serves to run upload() on the IO scheduler.
            emitter.onNext("");
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    private Boolean upload(String localPath) {
        DataResult<UploadSign> result = UserRepository.getInstance().getUploadSign(language);

        UploadSign uploadSign = result.getT();
        // The upload starts only when the sign request returned a sign. Otherwise the failure is
        // reported to the view on the main thread.
        if (uploadSign != null) {
            FileUploadHelper.upload(FileUploadHelper.init(mContext, uploadSign), "avatar", localPath, new FileUploadHelper.UploadResultListener() {
                @Override
                public void success(String remoteFilePath) {
                    // This starts a second request, and loading stays visible until that save
                    // reports back.
                    updateUserInfo(remoteFilePath);
                }

                @Override
                public void fail(String message) {
                    // This callback does not switch to the main thread itself, so it calls the
                    // view on whichever thread the helper invokes it on.
                    if (mView == null) return;

                    mView.hideLoadingUI();
                    mView.updateAvatarFail(message);
                }

                @Override
                public void progress(int progress) {

                }
            });
        } else {
            // upload() runs on an IO thread, so this failure is posted to the main thread before
            // it touches the view.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (mView == null) return;

                mView.hideLoadingUI();
                mView.updateAvatarFail(result.getMessage());
            });
        }

        return true;
    }

    private void updateUserInfo(String remoteFilePath) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<UserInfo>> emitter) -> {
            ModifyUserInfoReq req = new ModifyUserInfoReq();
            // The request carries only the avatar path and the market language, so other profile
            // fields are left out of it.
            req.setAvatar(remoteFilePath);
            req.setLanguageMarket(language);

            emitter.onNext(UserRepository.getInstance().modifyUserInfo(req, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;

                    if (result.getStatus() == 200) {
                        mView.hideLoadingUI();
                        mView.updateAvatarSuccess(result.getT());
                    } else {
                        mView.hideLoadingUI();
                        mView.updateAvatarFail(result.getMessage());
                    }
                }));
    }
}
