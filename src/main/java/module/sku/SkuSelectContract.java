/*
 * Pairs a presenter and view for choosing a goods SKU: the presenter takes a colour id, an
 * attribute value or an operation type along with goods data, and answers through the matching
 * View result callback.
 */
package module.sku;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsColorImage;
import module.common.data.entiry.GoodsDetailSku;
import module.common.data.entiry.GoodsSkuAttributeValue;

public interface SkuSelectContract {

    interface Presenter{
        void getColorPictureById(String colourId, List<GoodsColorImage> mColorImages);

        void getSelectedSku(String colorId, List<GoodsDetailSku> skus, int operationType);

        void filtrateSkuOptions(GoodsSkuAttributeValue attributeValue, int operationType, Goods goods);

    }

    interface View extends IView {

        void getColorPictureByIdResult(String message);

        void getSelectedSkuResult(GoodsDetailSku detailSku);

        void filtrateSkuOptionsResult();

    }

}
