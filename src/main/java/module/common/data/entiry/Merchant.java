/*
 * Holds a merchant profile as a single parcelable object. It has fifteen text fields of contact,
 * company and business details, merchantType and isLike ints, and a list of Video entries. The
 * Parcel constructor reads the fifteen strings, the two ints and finally the video list, in the
 * order writeToParcel writes them. The Video entries are handled by Video.CREATOR and Video's
 * writeToParcel, and CREATOR hands the constructor to the framework for unmarshalling.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Merchant implements Parcelable {
    private String id;
    private String storeId;
    private String merchantName;
    private String logo;
    private String operationalAddress;
    private String manager;
    private String phone;
    private String email;
    private String companyDetail;
    private String countryName;
    /**
     * employeeNum, registeredTime and totalAnnualRevenue are stored as strings. They pass through
     * the parcel as text, and any numeric or date handling is left to whoever reads them.
     */
    private String employeeNum;
    private String mainBusiness;
    private String mainMarket;
    private String registeredTime;
    private String totalAnnualRevenue;
    /**
     * merchantType and isLike are plain ints. An instance never given a value carries 0, and the
     * parcel cannot tell that apart from an explicit 0.
     */
    private int merchantType;
    private int isLike;
    private List<Video> merchantVideos;

    public Merchant() {
    }

    /**
     * With fifteen consecutive strings, a reordering here or in writeToParcel does not throw; it
     * quietly swaps values, for example putting phone into email. Keep both methods aligned field
     * by field.
     */
    protected Merchant(Parcel in) {
        id = in.readString();
        storeId = in.readString();
        merchantName = in.readString();
        logo = in.readString();
        operationalAddress = in.readString();
        manager = in.readString();
        phone = in.readString();
        email = in.readString();
        companyDetail = in.readString();
        countryName = in.readString();
        employeeNum = in.readString();
        mainBusiness = in.readString();
        mainMarket = in.readString();
        registeredTime = in.readString();
        totalAnnualRevenue = in.readString();
        merchantType = in.readInt();
        isLike = in.readInt();
        // Video items are rebuilt through Video.CREATOR, so Video's own parcel read and write must
        // match. A null list written by writeToParcel reads back as null here.
        merchantVideos = in.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(storeId);
        dest.writeString(merchantName);
        dest.writeString(logo);
        dest.writeString(operationalAddress);
        dest.writeString(manager);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(companyDetail);
        dest.writeString(countryName);
        dest.writeString(employeeNum);
        dest.writeString(mainBusiness);
        dest.writeString(mainMarket);
        dest.writeString(registeredTime);
        dest.writeString(totalAnnualRevenue);
        dest.writeInt(merchantType);
        dest.writeInt(isLike);
        // The video list goes last, after the two ints, matching the final read in the
        // constructor. writeTypedList writes the size and then each element through its
        // writeToParcel.
        dest.writeTypedList(merchantVideos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field named CREATOR to turn a parcel back into a Merchant.
     * newArray builds the typed array used when a Merchant array is read.
     */
    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel in) {
            return new Merchant(in);
        }

        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOperationalAddress() {
        return operationalAddress;
    }

    public void setOperationalAddress(String operationalAddress) {
        this.operationalAddress = operationalAddress;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(String companyDetail) {
        this.companyDetail = companyDetail;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getMainMarket() {
        return mainMarket;
    }

    public void setMainMarket(String mainMarket) {
        this.mainMarket = mainMarket;
    }

    public String getRegisteredTime() {
        return registeredTime;
    }

    public void setRegisteredTime(String registeredTime) {
        this.registeredTime = registeredTime;
    }

    public String getTotalAnnualRevenue() {
        return totalAnnualRevenue;
    }

    public void setTotalAnnualRevenue(String totalAnnualRevenue) {
        this.totalAnnualRevenue = totalAnnualRevenue;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<Video> getMerchantVideos() {
        return merchantVideos;
    }

    public void setMerchantVideos(List<Video> merchantVideos) {
        this.merchantVideos = merchantVideos;
    }
}
