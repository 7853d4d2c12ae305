/*
 * Postal address record that Android can pass between components as a Parcelable. The Parcel
 * constructor and writeToParcel move the fifteen text fields and the int checkStatus in one fixed
 * sequence, and CREATOR rebuilds instances from that stream. Each region level (province, city,
 * county, street) is held as both a code and a name.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {
    private String id;
    private String userId;
    private String consignee;
    private String contactsWay;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;
    private String streetCode;
    private String streetName;
    private String fullAddress;
    private String remark;
    private String zipCode;
    /**
     * Plain int, so it defaults to 0 when never set and is always written to the Parcel, never as
     * null.
     */
    private int checkStatus;

    /**
     * No-argument constructor for creating an empty address and filling it through setters; every
     * field starts as null or 0.
     */
    public Address() {
    }

    /**
     * Rebuilds an address by reading values in exactly the order writeToParcel wrote them. Parcel
     * data carries no field names, so swapping two reads would silently put, say, the city name
     * into the province code.
     */
    protected Address(Parcel in) {
        id = in.readString();
        userId = in.readString();
        consignee = in.readString();
        contactsWay = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        countyCode = in.readString();
        countyName = in.readString();
        streetCode = in.readString();
        streetName = in.readString();
        fullAddress = in.readString();
        remark = in.readString();
        zipCode = in.readString();
        // Read last, matching the writeInt at the end of writeToParcel.
        checkStatus = in.readInt();
    }

    /**
     * Writes the fields as a flat sequence of fifteen strings and then one int. Adding or
     * reordering a field here needs the same change in the Parcel constructor, or every later
     * field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(consignee);
        dest.writeString(contactsWay);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(countyCode);
        dest.writeString(countyName);
        dest.writeString(streetCode);
        dest.writeString(streetName);
        dest.writeString(fullAddress);
        dest.writeString(remark);
        dest.writeString(zipCode);
        dest.writeInt(checkStatus);
    }

    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR field required by the Parcelable contract; Android looks it up by name to
     * rebuild Address objects and typed arrays of them.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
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

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}
