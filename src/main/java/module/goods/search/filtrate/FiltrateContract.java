/*
 * Declares the filter screen callbacks: the presenter clears every value's selection or gathers
 * selected value ids, and the view receives the reset list or the ids.
 */
package module.goods.search.filtrate;

import java.util.List;

import module.common.base.IView;

public interface FiltrateContract {

    interface View extends IView {

        void resetDataResult(List<FiltrateEntity> entities);

        void getSelectedFiltrateSkusResult(List<String> skuList);
    }

    interface Presenter {

        void resetData(List<FiltrateEntity> entities);

        void getSelectedFiltrateSkus(List<FiltrateEntity> entities);
    }
}
