package module.goods.search.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import module.common.data.entiry.Goods;

/**
 * Wraps one Goods with an int item view type, for lists that mix row layouts. The type is fixed at
 * construction, while the goods can be replaced through the setter.
 */
public class ResultMultiEntity implements MultiItemEntity {

    public static enum Type {
        SINGLE,
        MULTI
    }

    private Goods goods;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    private int type;

    public ResultMultiEntity(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
