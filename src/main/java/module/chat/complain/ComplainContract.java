/*
 * Pairs the complaint screen's presenter, which loads report categories and submits one chosen
 * category with a description, with a view that gets a success or a failure callback for each.
 */
package module.chat.complain;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.ReportCategory;

public interface ComplainContract {

    interface Presenter {
        /**
         * 获取投诉分类
         */
        void getReportTypes();

        /**
         * 提交
         */
        void submit(ReportCategory type,String desc);
    }

    interface View extends IView {
        void getReportTypesSuccess(List<ReportCategory> list);

        void getReportTypesFail(String msg);

        void reportSuccess();

        void reportFail(String msg);
    }
}
