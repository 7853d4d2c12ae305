/*
 * Carries one section of a goods detail screen for a multi-type list adapter. The int passed to a
 * constructor is the value getItemType reports. The other fields are optional payloads filled
 * through setters, so which ones a section uses depends on its kind, and any left unset stay null.
 */
package module.goods.detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsDetailImage;
import module.common.data.entiry.Shop;

/**
 * 商品详情数据
 */
public class DetailMultiEntity implements MultiItemEntity {
    /**
     * Names the sections of the detail screen, but nothing in this class links these constants to
     * the int type field.
     */
    public enum Type {
        BANNER, // banner
        SECKILL, // 秒杀
        HEADER, //商品信息
        SECKILL_HEADER,//秒杀商品信息
        EXPLAIN, //购物说明
        SKU, //添加商品信息（点击领取优惠券）
        SHOP, //店铺
        DETAIL, //详细简介图片
        WEB//详情（商品描述）
    }

    /**
     * Has no setter, so an entity keeps its section for life and a different section needs a new
     * entity.
     */
    private int type;
    private GoodsDetailImage detailImage;
    private Goods goods;

    private List<GoodsDetailImage> banners;
    private String videoUrl;

    private Shop shop;
    private Goods seckill;
    private String responseTime;
    private String slectedSkuContent;

    /**
     * Leaves every payload null until a setter fills it.
     */
    public DetailMultiEntity(int type) {
        this.type = type;
    }

    /**
     * Sets only the goods payload, so banners, shop, seckill and the rest stay null.
     */
    public DetailMultiEntity(int type, Goods goods) {
        this.type = type;
        this.goods = goods;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public GoodsDetailImage getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(GoodsDetailImage detailImage) {
        this.detailImage = detailImage;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getSlectedSkuContent() {
        return slectedSkuContent;
    }

    public void setSlectedSkuContent(String slectedSkuContent) {
        this.slectedSkuContent = slectedSkuContent;
    }

    public List<GoodsDetailImage> getBanners() {
        return banners;
    }

    public void setBanners(List<GoodsDetailImage> banners) {
        this.banners = banners;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Goods getSeckill() {
        return seckill;
    }

    public void setSeckill(Goods seckill) {
        this.seckill = seckill;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
