package module.goods.category.list;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsCategory;
import module.common.type.SortType;

/**
 * 商品分类
 *  产品列表
 * mvp 契约
 */
public interface GoodsListContract {


    /**
     * For each response, hideUI comes before exactly one of the two callbacks below.
     */
    interface View extends IView {
        // 请求返回后 先调用
        void hideUI();
        void getGoodsListSuccess(List<Goods> data);
        void getGoodsListFail(String msg);
    }

    /**
     * Sort setters replace the whole query; the page number is kept until resetPage.
     */
    interface Presenter  {
        // 请求接口 获取商品列表
        void getGoodsList(GoodsCategory category);
        // 设置 查询参数 为 默认值
        void setParamsSynthesize();
        // 根据用户点击 设置 销量排序参数
        void setSalesSort(SortType sort);
        // 根据用户点击 设置 价格排序参数
        void setPriceSort(SortType sort);
        // 当前是否为第一页
        boolean isFirstLoad();
        // 重置页码
        void resetPage();
    }

}
