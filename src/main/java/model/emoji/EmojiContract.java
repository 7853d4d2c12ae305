/*
 * Pairs an emoji view, which receives the loaded emoji list, with a presenter that starts the
 * load.
 */
package model.emoji;

import java.util.List;

import module.common.base.IView;

/**
 * MVP接口类
 */
public interface EmojiContract {

    interface View extends IView {
        void getEmojiDataResult(List<EmojiEntity> list);
    }

    interface Presenter  {
        void getEmojiData();
    }
}
