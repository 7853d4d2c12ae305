/*
 * Declares the callbacks for a brand picker. The presenter loads a category's brands, clears
 * selections and collects selected ids, and reports each outcome to the view through the matching
 * method.
 */
package module.goods.search.brank;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Brand;

public interface BrandListContract {

    interface View extends IView {

        void getBrandsSuccess(List<Brand> result);

        void getBrandsFail(String msgString);

        void hideUI();

        void clearSelectResult();

        void getSelectBrandsResult(List<String> selectBrandList);
    }

    interface Presenter {

        void getBrands(String categoryId);

        void clearSelect(List<Brand> brands);

        void getSelectBrands(List<Brand> brands);
    }
}
