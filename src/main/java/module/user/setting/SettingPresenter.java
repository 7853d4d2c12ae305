/*
 * Handles the settings screen actions, each as a Flowable that does its work on the io scheduler.
 * Except for the avatar upload, each reports back through a main-thread consumer that first checks
 * the view is still attached. The avatar flow is a chain of steps: uploadAvatar shows loading and
 * calls upload, which fetches an upload sign and hands the file to FileUploadHelper; on success it
 * calls updateUserInfo to store the new URL. Every request passes the inherited language value,
 * which updateLanguage overwrites, so requests started after a language change use the new value.
 */
package module.user.setting;

import android.app.Activity;
import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.UploadSign;
import module.common.data.entiry.UserInfo;
import module.common.data.request.ModifyUserInfoReq;
import module.common.data.respository.user.UserRepository;
import module.common.type.LanguageType;
import module.common.utils.GlideCacheUtil;
import module.common.utils.LanguageConfigUtils;
import module.common.utils.upload.FileUploadHelper;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    public SettingPresenter(Context context, SettingContract.View view) {
        super(context, view);
    }

    @Override
    public void uploadAvatar(final String filePath) {
        // This chain has no observeOn and no consumer. The outcome reaches the view only through
        // upload(): its listener callbacks, or the hide when no sign came back.
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                upload(filePath);
                // The empty string only completes the stream; no consumer reads it.
                e.onNext("");
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).subscribe());
    }

    @Override
    public void logout() {
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<Boolean>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<Boolean>> e) throws Exception {
                DataResult<Boolean> dataResult = new DataResult<>();

                // Status is set to 200 after logout() returns, so whenever the repository call
                // completes normally the consumer takes the logoutSuccess branch.
                UserRepository.getInstance().logout();

                dataResult.setStatus(200);
                e.onNext(dataResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult<Boolean>>() {
            @Override
            public void accept(DataResult<Boolean> result) throws Exception {
                if (mView!=null) {
                    mView.hideLoadingUI();
                    if (result.getStatus() == 200) {
                        mView.logoutSuccess();
                    } else {
                        mView.logoutFail();
                    }
                }
            }
        }));
    }

    @Override
    public void clearCache() {
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                // The size is read after clearing, so the view is shown whatever remains in the
                // cache rather than the amount removed.
                e.onNext(GlideCacheUtil.getInstance().getCacheSize(mContext));
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String cacheSize) throws Exception {
                if (mView!=null){
                    mView.hideLoadingUI();
                    mView.clearCacheResult(cacheSize);
                }
            }
        }));
    }

    @Override
    public void updateLanguage(LanguageType type) {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> e) throws Exception {
                // The order matters: the choice is saved first, then applied to the context, then
                // read back. The view gets that read-back value rather than type.getValue()
                // itself.
                LanguageConfigUtils.Companion.saveCurrentLanguage(mContext, type.getValue());
                // mContext is cast to Activity, so this presenter must be created with an Activity
                // context or this step throws a ClassCastException inside the producer.
                LanguageConfigUtils.Companion.setLanguageConfig((Activity) mContext);
                // Writes the inherited language field that every later request in this presenter
                // sends.
                language = LanguageConfigUtils.Companion.getCurrentSetLanguage(mContext);

                e.onNext(language);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (mView!=null){
                    mView.updateLanguageSuccess(integer);
                }
            }
        }));
    }

    private Boolean upload(String filePath){
        // upload() runs on the io thread from uploadAvatar's producer, so this repository call
        // blocks that thread, not the UI.
        DataResult<UploadSign> uploadResult = UserRepository.getInstance().getUploadSign(language);
        // getT() can be null. In that case nothing is uploaded and the loading UI is hidden.
        UploadSign uploadSign = uploadResult.getT();

        if (uploadSign!=null){
            // The sign from the server is used to build the service client that the upload goes
            // through.
            com.tencent.cos.xml.CosXmlService fileUploadHelper = FileUploadHelper.init(mContext, uploadSign);

            FileUploadHelper.upload(fileUploadHelper, "avatar", filePath, new FileUploadHelper.UploadResultListener() {
                @Override
                public void progress(int currentSize) {

                }

                @Override
                public void success(String imgUrl) {
                    // The URL is not shown yet; loading stays visible until updateUserInfo's
                    // consumer hides it.
                    updateUserInfo(imgUrl);
                }

                @Override
                public void fail(String message) {
                    if (mView!=null){
                        mView.hideLoadingUI();
                    }
                }
            });
        } else {
            // This branch runs on the io thread, so hiding the loading UI is posted to the main
            // thread instead of touching the view directly.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (mView!=null){
                    mView.hideLoadingUI();
                }
            });
        }

        // Returns true on every path, including when no sign was received.
        return true;
    }

    /**
     * Sends the new avatar URL as a user info change. The returned UserInfo is not used; the
     * loading UI is hidden on either outcome.
     */
    private void updateUserInfo(final String imgUrl){
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<UserInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<UserInfo>> e) throws Exception {
                ModifyUserInfoReq modifyUserInfoReq = new ModifyUserInfoReq();
                // Only the avatar is set on the request before it is sent.
                modifyUserInfoReq.setAvatar(imgUrl);

                DataResult<UserInfo> dataResult = UserRepository.getInstance().modifyUserInfo(modifyUserInfoReq,language);
                e.onNext(dataResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult<UserInfo>>() {
            @Override
            public void accept(DataResult<UserInfo> result) throws Exception {
                if (mView!=null){
                    // Loading is hidden whatever the status, and no success or failure callback is
                    // sent to the view for the avatar change.
                    mView.hideLoadingUI();
                }
            }
        }));
    }
}
