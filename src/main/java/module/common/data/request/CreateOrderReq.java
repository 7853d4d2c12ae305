/*
 * Bundles an order request so it can be passed between Android components as a Parcelable. It
 * holds order type and shipping id, the languageMarket and cateLanguage ints, one address
 * (OrderUser), and cart lines grouped per store (StoreCart, each with Cart entries that carry
 * SkuAttributeValue lists). writeToParcel walks this tree top-down: scalars, then the address,
 * then each store, and each store writes its own carts. The protected Parcel constructors, reached
 * through each class's CREATOR, read it back along the same path, so at every level the read order
 * has to match the write order.
 */
package module.common.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import module.common.data.entiry.SkuAttributeValue;

public class CreateOrderReq implements Parcelable {
    private String orderType;
    private String shippingId;
    private int languageMarket;
    private int cateLanguage;
    private OrderUser userShipping;
    private List<StoreCart> storeCartList;

    /**
     * Leaves every field null or 0; storeCartList stays null until set, so callers check it before
     * iterating.
     */
    public CreateOrderReq() {
    }

    /**
     * Reads in write order: two strings, two ints, the address, then the store list.
     * readParcelable uses OrderUser's class loader to resolve the class name that writeParcelable
     * stored. createTypedArrayList rebuilds each StoreCart through StoreCart.CREATOR and returns
     * null when a null list was written.
     */
    protected CreateOrderReq(Parcel in) {
        orderType = in.readString();
        shippingId = in.readString();
        languageMarket = in.readInt();
        cateLanguage = in.readInt();
        userShipping = in.readParcelable(OrderUser.class.getClassLoader());
        storeCartList = in.createTypedArrayList(StoreCart.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderType);
        dest.writeString(shippingId);
        dest.writeInt(languageMarket);
        dest.writeInt(cateLanguage);
        // writeParcelable stores the class name before the data, which is why the reader passes a
        // class loader; a null userShipping is written as a null marker and reads back as null.
        dest.writeParcelable(userShipping, flags);
        // writeTypedList writes the size and then each element without class names, so the reader
        // has to name StoreCart.CREATOR itself. A null list is written as size -1.
        dest.writeTypedList(storeCartList);
    }

    /**
     * No level of this tree holds file descriptors, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by name to rebuild the whole request, nested objects included.
     */
    public static final Creator<CreateOrderReq> CREATOR = new Creator<CreateOrderReq>() {
        @Override
        public CreateOrderReq createFromParcel(Parcel in) {
            return new CreateOrderReq(in);
        }

        @Override
        public CreateOrderReq[] newArray(int size) {
            return new CreateOrderReq[size];
        }
    };

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public int getLanguageMarket() {
        return languageMarket;
    }

    public void setLanguageMarket(int languageMarket) {
        this.languageMarket = languageMarket;
    }

    public int getCateLanguage() {
        return cateLanguage;
    }

    public void setCateLanguage(int cateLanguage) {
        this.cateLanguage = cateLanguage;
    }

    public OrderUser getUserShipping() {
        return userShipping;
    }

    public void setUserShipping(OrderUser userShipping) {
        this.userShipping = userShipping;
    }

    /**
     * Returns the stored list itself, not a copy; edits by the caller change this request.
     */
    public List<StoreCart> getStoreCartList() {
        return storeCartList;
    }

    public void setStoreCartList(List<StoreCart> storeCartList) {
        this.storeCartList = storeCartList;
    }

    /**
     * One shipping address as eleven strings and four ints, passed through a Parcel on its own or
     * nested in CreateOrderReq.
     */
    public static class OrderUser implements Parcelable {
        private String id;
        private String userId;
        private String zipCode;
        private String consignee;
        private String contactsWay;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String streetName;
        private String fullAddress;
        private String remark;
        /**
         * Region codes are ints here and read 0 when unset, whereas ApplyStoreReq keeps them as
         * strings.
         */
        private int provinceCode;
        private int cityCode;
        private int countyCode;
        /**
         * Carried through the Parcel like the codes; no value is checked here.
         */
        private int checkStatus;

        public OrderUser() {
        }

        /**
         * Reads the eleven strings and then the four ints, the same split writeToParcel uses; a
         * new field has to go into the same slot on both sides.
         */
        protected OrderUser(Parcel in) {
            id = in.readString();
            userId = in.readString();
            zipCode = in.readString();
            consignee = in.readString();
            contactsWay = in.readString();
            provinceName = in.readString();
            cityName = in.readString();
            countyName = in.readString();
            streetName = in.readString();
            fullAddress = in.readString();
            remark = in.readString();
            provinceCode = in.readInt();
            cityCode = in.readInt();
            countyCode = in.readInt();
            checkStatus = in.readInt();
        }

        /**
         * Lists fields in the same order as the Parcel constructor above; reordering either side
         * alone garbles every field after the change.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(userId);
            dest.writeString(zipCode);
            dest.writeString(consignee);
            dest.writeString(contactsWay);
            dest.writeString(provinceName);
            dest.writeString(cityName);
            dest.writeString(countyName);
            dest.writeString(streetName);
            dest.writeString(fullAddress);
            dest.writeString(remark);
            dest.writeInt(provinceCode);
            dest.writeInt(cityCode);
            dest.writeInt(countyCode);
            dest.writeInt(checkStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OrderUser> CREATOR = new Creator<OrderUser>() {
            @Override
            public OrderUser createFromParcel(Parcel in) {
                return new OrderUser(in);
            }

            @Override
            public OrderUser[] newArray(int size) {
                return new OrderUser[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getContactsWay() {
            return contactsWay;
        }

        public void setContactsWay(String contactsWay) {
            this.contactsWay = contactsWay;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
        }

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public int getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(int countyCode) {
            this.countyCode = countyCode;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }
    }

    /**
     * Groups one store's cart lines with the store's id, name, logo and remark.
     */
    public static class StoreCart implements Parcelable {
        private String storeId;
        private String storeName;
        private String logo;
        private String remark;
        private List<Cart> cartList;

        /**
         * cartList stays null until setCartList is called.
         */
        public StoreCart() {
        }

        /**
         * Reads four strings, then the Cart list rebuilt through Cart.CREATOR, which is null if a
         * null list was written.
         */
        protected StoreCart(Parcel in) {
            storeId = in.readString();
            storeName = in.readString();
            logo = in.readString();
            remark = in.readString();
            cartList = in.createTypedArrayList(Cart.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(storeId);
            dest.writeString(storeName);
            dest.writeString(logo);
            dest.writeString(remark);
            // Each Cart writes its own fields in turn, so a store's bytes include all of its carts
            // and their attribute lists.
            dest.writeTypedList(cartList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StoreCart> CREATOR = new Creator<StoreCart>() {
            @Override
            public StoreCart createFromParcel(Parcel in) {
                return new StoreCart(in);
            }

            @Override
            public StoreCart[] newArray(int size) {
                return new StoreCart[size];
            }
        };

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the same list reference, with no copy.
         */
        public List<Cart> getCartList() {
            return cartList;
        }

        public void setCartList(List<Cart> cartList) {
            this.cartList = cartList;
        }
    }

    /**
     * One cart line: ids and display strings, the buy count, five nullable Integer values and its
     * SKU attribute list.
     */
    public static class Cart implements Parcelable {
        private String goodsId;
        private String actId;
        private String goodsSkuId;
        private String cartId;
        private String goodsUrl;
        private String goodsTitle;
        private String storeId;
        private String storeName;
        /**
         * Primitive, so it defaults to 0 and cannot be null, unlike the Integer fields below.
         */
        private int buyCount;
        /**
         * Boxed so a missing value stays null. That is why these five go through writeValue rather
         * than writeInt, which cannot carry null.
         */
        private Integer income1;
        private Integer salePrice;
        private Integer preCount;
        private Integer stock;
        private Integer state;
        private List<SkuAttributeValue> skuAttrItemList;

        public Cart() {
        }

        protected Cart(Parcel in) {
            goodsId = in.readString();
            actId = in.readString();
            goodsSkuId = in.readString();
            cartId = in.readString();
            goodsUrl = in.readString();
            goodsTitle = in.readString();
            storeId = in.readString();
            storeName = in.readString();
            buyCount = in.readInt();
            // readValue reads the type tag that writeValue stored and returns an Integer, or null
            // if null was written. The cast holds only because writeToParcel puts nothing but
            // Integer or null in these slots. The class loader argument matters only for types the
            // Parcel must look up by name.
            income1 = (Integer) in.readValue(getClass().getClassLoader());
            salePrice = (Integer) in.readValue(getClass().getClassLoader());
            preCount = (Integer) in.readValue(getClass().getClassLoader());
            stock = (Integer) in.readValue(getClass().getClassLoader());
            state = (Integer) in.readValue(getClass().getClassLoader());
            // Read last, as it is written last; a null list comes back as null.
            skuAttrItemList = in.createTypedArrayList(SkuAttributeValue.CREATOR);
        }

        /**
         * Same order as the constructor: eight strings, buyCount, the five Integers, then the
         * attribute list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goodsId);
            dest.writeString(actId);
            dest.writeString(goodsSkuId);
            dest.writeString(cartId);
            dest.writeString(goodsUrl);
            dest.writeString(goodsTitle);
            dest.writeString(storeId);
            dest.writeString(storeName);
            // For example, with buyCount 2 and income1 null, this writes the int 2 and then only a
            // null tag for income1, which readValue turns back into null rather than 0.
            dest.writeInt(buyCount);
            dest.writeValue(income1);
            dest.writeValue(salePrice);
            dest.writeValue(preCount);
            dest.writeValue(stock);
            dest.writeValue(state);
            dest.writeTypedList(skuAttrItemList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform uses this field for each element in StoreCart's createTypedArrayList call.
         */
        public static final Creator<Cart> CREATOR = new Creator<Cart>() {
            @Override
            public Cart createFromParcel(Parcel in) {
                return new Cart(in);
            }

            @Override
            public Cart[] newArray(int size) {
                return new Cart[size];
            }
        };

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getGoodsSkuId() {
            return goodsSkuId;
        }

        public void setGoodsSkuId(String goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public Integer getIncome1() {
            return income1;
        }

        public void setIncome1(Integer income1) {
            this.income1 = income1;
        }

        public Integer getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(Integer salePrice) {
            this.salePrice = salePrice;
        }

        public Integer getPreCount() {
            return preCount;
        }

        public void setPreCount(Integer preCount) {
            this.preCount = preCount;
        }

        public Integer getStock() {
            return stock;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public List<SkuAttributeValue> getSkuAttrItemList() {
            return skuAttrItemList;
        }

        public void setSkuAttrItemList(List<SkuAttributeValue> skuAttrItemList) {
            this.skuAttrItemList = skuAttrItemList;
        }
    }
}
