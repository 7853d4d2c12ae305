/*
 * Contract between the gift list screen and its presenter. Each Presenter request is answered
 * asynchronously through the matching View callback, and gift lists come back with the category
 * position they were requested for, so the view can route them to the right page.
 */
package com.galrevex.gift;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Gift;
import module.common.data.entiry.Money;

public interface GiftListContract {

    interface View extends IView {

        void getGiftListDataSuccess(int position, List<Gift> mGifts);

        void getGiftListDataFail(String message);

        void getGiftCategoryResult(String[] categories);

        void getGiftNumberTabsResult(ArrayList<CustomTabEntity> tabs);

        void getAccountBalanceResult(Money money);
    }

    interface Presenter {

        void getGiftListData(int position);

        void getGiftCategory();

        void getGiftNumberTabs();

        void getAccountBalance();
    }

}
