/*
 * Collects the fields of a store application as sixteen plain strings: merchant and business
 * details, a province, city and county each given as a code and a name, and registration and
 * contact data. No field is checked, normalised or derived from another. Every field stays null
 * until set, and a caller has to fill each code and its matching name itself.
 */
package module.common.data.request;

public class ApplyStoreReq {
    private String merchantName;
    /**
     * mainBusiness and moreBusiness are independent strings; nothing joins or splits them.
     */
    private String mainBusiness;
    private String moreBusiness;
    /**
     * Region codes are strings here, while CreateOrderReq.OrderUser keeps them as ints, so callers
     * convert between the two.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;
    /**
     * Kept apart from the region parts; nothing here builds it from them, so the two can disagree.
     */
    private String fullAddress;
    private String registerCode;
    private String manager;
    private String legalPerson;
    /**
     * Stored as typed, with no format check.
     */
    private String mobile;
    /**
     * A separate value from fullAddress and operationalAddress; setting one leaves the others
     * untouched.
     */
    private String registeredAddress;
    private String operationalAddress;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getMoreBusiness() {
        return moreBusiness;
    }

    public void setMoreBusiness(String moreBusiness) {
        this.moreBusiness = moreBusiness;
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

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getOperationalAddress() {
        return operationalAddress;
    }

    public void setOperationalAddress(String operationalAddress) {
        this.operationalAddress = operationalAddress;
    }
}
