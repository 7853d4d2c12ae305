/*
 * Submits a nickname change. updateNickname() shows loading and then, on an IO thread, builds a
 * ModifyUserInfoReq carrying only the nickname and market language and sends it through the user
 * repository. The single result comes back on the main thread, where loading is hidden before the
 * status is examined.
 */
package module.user.modify.nickname;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.UserInfo;
import module.common.data.request.ModifyUserInfoReq;
import module.common.data.respository.user.UserRepository;

/**
 * ModifyNicknamePresenter
 */

public class ModifyNicknamePresenter extends BasePresenter<ModifyNicknameContract.View> implements ModifyNicknameContract.Presenter {

    public ModifyNicknamePresenter(Context context, ModifyNicknameContract.View view) {
        super(context, view);
    }

    @Override
    public void updateNickname(String nickname) {
        // Runs before any null check, so a view must be attached when this is called.
        mView.showLoadingUI();

        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<UserInfo>> emitter) -> {
            ModifyUserInfoReq req = new ModifyUserInfoReq();
            req.setNickName(nickname);
            req.setLanguageMarket(language);

            emitter.onNext(UserRepository.getInstance().modifyUserInfo(req, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;

                    mView.hideLoadingUI();

                    if (result.getStatus() == 200) {
                        mView.updateNicknameSuccess(result.getT());
                    } else if (result.getStatus() == 401) {
                        // Status 401 skips the view's failure callback and goes to the inherited
                        // afreshLogin(); any status other than 200 or 401 reports the server
                        // message.
                        afreshLogin();
                    } else {
                        mView.updateNicknameFail(result.getMessage());
                    }
                }));
    }
}
