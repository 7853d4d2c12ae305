package module.sku;

/**
 * Tells the SKU picker what to do after a specification is chosen.
 */
public enum SkuOperationType { NORMAL, // 无操作，只是查看商品规格属性
    ADDCART, // 加入购物车
    BUY_NOW  // 立即购买
}
