/*
 * Keeps a map from attribute row position to picked value id, and uses it both to mark which
 * values can still be picked and to find the sku that matches the picks. filtrateSkuOptions stores
 * a pick, rewrites the enable and selected flags of every value of the goods in place and then
 * calls the view. getSelectedSku stores a pick and, once positions 0 through the given one all
 * have picks, reports the first in-stock sku that holds them all. Both go through offers, and the
 * map lives as long as the presenter, so picks build up across calls.
 */
package module.sku;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsColorImage;
import module.common.data.entiry.GoodsDetailSku;
import module.common.data.entiry.GoodsSkuAttribute;
import module.common.data.entiry.GoodsSkuAttributeValue;

/**
 * Local sku logic of the picker: keeps the picked item per attribute position, enables only the
 * values some sku still offers, and resolves the sku once every attribute has a pick.
 */
public class SkuSelectPresenter extends BasePresenter<SkuSelectContract.View> implements SkuSelectContract.Presenter {

    /**
     * Key is the attribute's row position, value the picked item id; an entry is removed when its
     * pick stops being enabled.
     */
    private final Map<Integer, String> picked = new HashMap<>();

    public SkuSelectPresenter(Context context, SkuSelectContract.View view) {
        super(context, view);
    }

    @Override
    public void getColorPictureById(String colourId, List<GoodsColorImage> mColorImages) {
        // Stays null when no image matches, and that null is still passed to the view.
        String url = null;
        if (colourId != null && mColorImages != null) {
            for (GoodsColorImage image : mColorImages) {
                if (colourId.equals(image.getSkuAttrItemId())) {
                    url = image.getUrl();
                    break;
                }
            }
        }
        if (mView != null) mView.getColorPictureByIdResult(url);
    }

    @Override
    public void getSelectedSku(String colorId, List<GoodsDetailSku> skus, int operationType) {
        // Stored before the null checks, so the pick is kept even when nothing can be resolved
        // yet; a null colorId stores null, which counts as no pick below.
        picked.put(operationType, colorId);
        if (skus == null || mView == null) return;
        // Every position from 0 to operationType needs a pick: with operationType 1 and only
        // position 1 picked, position 0 is null and the view is not called.
        for (int i = 0; i <= operationType; i++) {
            if (picked.get(i) == null) return;
        }
        // When no sku matches, the view gets no call at all.
        for (GoodsDetailSku sku : skus) {
            // Compares positions 0 through operationType, all of which now hold picks; picks at
            // higher positions are not compared, and the first matching sku in list order wins.
            if (offers(sku, operationType + 1, -1)) {
                mView.getSelectedSkuResult(sku);
                return;
            }
        }
    }

    @Override
    public void filtrateSkuOptions(GoodsSkuAttributeValue attributeValue, int operationType, Goods goods) {
        if (goods == null || goods.getAttrList() == null) return;
        // Replaces any earlier pick at this position with the tapped value's id.
        picked.put(operationType, attributeValue.getSkuAttrItemId());
        List<GoodsSkuAttribute> attributes = goods.getAttrList();
        // For row j a value is enabled when some in-stock sku holds it and also holds the picks of
        // rows before j; picks at j or later do not restrict it. With rows color and size and red
        // picked, every color in any in-stock sku stays enabled, while a size is enabled only if
        // an in-stock sku has red and that size.
        for (int j = 0; j < attributes.size(); j++) {
            List<GoodsSkuAttributeValue> values = attributes.get(j).getItems();
            if (values == null) continue;
            for (GoodsSkuAttributeValue value : values) {
                boolean enable = false;
                if (goods.getGoodsSkuList() != null) {
                    for (GoodsDetailSku sku : goods.getGoodsSkuList()) {
                        if (sku.getSkuAttrItemIds() != null && sku.getSkuAttrItemIds().contains(value.getSkuAttrItemId())
                                && offers(sku, j, -1)) {
                            enable = true;
                            break;
                        }
                    }
                }
                value.setEnable(enable);
                // A value is selected when its id equals the pick stored for its row.
                boolean selected = value.getSkuAttrItemId() != null && value.getSkuAttrItemId().equals(picked.get(j));
                // A pick that is no longer enabled is removed from the map, and since rows run in
                // ascending order, the later rows are checked without it.
                if (selected && !enable) {
                    picked.remove(j);
                    selected = false;
                }
                value.setSelected(selected);
            }
        }
        // Called once, after the flags of all rows are updated.
        if (mView != null) mView.filtrateSkuOptionsResult();
    }

    /** True when the sku holds the picks of positions 0..count-1 (position skip excepted) and is in stock. */
    private boolean offers(GoodsDetailSku sku, int count, int skip) {
        List<String> ids = sku.getSkuAttrItemIds();
        // A sku that is out of stock or has no ids never matches.
        if (ids == null || sku.getStock() <= 0) return false;
        for (int i = 0; i < count; i++) {
            String id = picked.get(i);
            // A missing pick matches any sku; skip -1 skips no position, since positions start at
            // 0.
            if (i != skip && id != null && !ids.contains(id)) return false;
        }
        return true;
    }
}
