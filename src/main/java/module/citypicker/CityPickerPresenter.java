/*
 * Builds province, city and county picker data from three bundled asset JSON files on an IO thread
 * and hands it to the view on the main thread. It also fetches the street list for one parent code
 * from the address repository. getAddressData fills the shared cityPickerEntity: each province
 * code keys its city list, and while cities are parsed each city code keys its county list. The
 * two private helpers therefore only work while cityJO and countyJO are loaded. Both requests go
 * into the base composite disposable, so unsubscribe cancels them.
 */
package module.citypicker;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.City;
import module.common.data.respository.address.AddressRepository;
import module.common.utils.GsonUtils;
import module.common.utils.ReadAssetsJsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerPresenter extends BasePresenter<CityPickerContract.View> implements CityPickerContract.Presenter {

    /**
     * Reused across calls: a repeat getAddressData replaces the province list and writes the same
     * keys again into its city and county maps.
     */
    private CityPickerEntity cityPickerEntity = new CityPickerEntity();

    /**
     * Parsed cities.json and counties.json, looked up by parent code as a string; non-null only
     * while getAddressData runs, which is when the helpers read them.
     */
    private JSONObject cityJO;
    private JSONObject countyJO;

    public CityPickerPresenter(Context context, CityPickerContract.View view) {
        super(context, view);
    }

    @Override
    public void getAddressData() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<CityPickerEntity> emitter) -> {
            String json = ReadAssetsJsonUtil.getJson("provinces.json", mContext);
            cityJO = ReadAssetsJsonUtil.getJSONObject("cities.json", mContext);
            countyJO = ReadAssetsJsonUtil.getJSONObject("counties.json", mContext);
            ProvinceEntity provinceEntity = GsonUtils.parseObject(json, ProvinceEntity.class);
            List<City> provinces = provinceEntity.getProvinces();
            cityPickerEntity.setProvinces(provinces);

            //处理市级
            if(cityPickerEntity.getProvinces() != null) {
                // Null entries in the province list are skipped, so they get no city entry.
                for (City city : cityPickerEntity.getProvinces()) {
                    if(city != null) {
                        List<City> cities = getCityListByCode(city.getCode());
                        cityPickerEntity.getCities().put(String.valueOf(city.getCode()), cities);
                    }
                }
            }
            // Dropping the parsed files once every list is built lets them be garbage collected;
            // the helpers would hit a null pointer if called after this.
            countyJO = null;
            cityJO = null;

            // One emission of the fully filled entity, then completion.
            emitter.onNext(cityPickerEntity);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cityPickerEntity -> {
                    // unsubscribe clears mView, so a late result is ignored rather than delivered
                    // to a released view.
                    if (mView != null) {
                        mView.getAddressDataResult(cityPickerEntity);
                    }
                }));
    }

    @Override
    public void getStreetList(final String parentCode) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<City>>> emitter) -> {
            // language is set from the current language setting when the presenter is constructed.
            DataResult<List<City>> result = AddressRepository.getInstance().getCities(parentCode, language);
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // parentCode is passed back so the view can match the list to the request
                        // that asked for it.
                        mView.getStreetListResult(parentCode, result.getT());
                    }
                }));
    }

    /**
     * 根据省编码获取市级列表
     *
     * @param provinceCode
     * @return
     * @throws JSONException
     */
    private List<City> getCityListByCode(int provinceCode) throws JSONException {
        List<City> cityList = new ArrayList<>();
        // For province code 11 this reads the array under key "11". A missing key makes
        // getJSONArray throw JSONException, which ends the flow with an error, and the view gets
        // no result.
        JSONArray cityJA = cityJO.getJSONArray(provinceCode + "");
        for (int i = 0; i < cityJA.length(); i++) {
            JSONObject jsonObject = cityJA.getJSONObject(i);
            String id = jsonObject.getString("id");
            int code = jsonObject.getInt("code");
            int parentCode = jsonObject.getInt("parentCode");
            String name = jsonObject.getString("name");
            City city = new City();
            city.setCityId(id);
            city.setCode(code);
            city.setName(name);
            city.setParentCode(parentCode);
            cityList.add(city);

            // Counties are loaded here as a side effect, keyed by this city's code, so one pass
            // over the provinces fills both maps.
            List<City> countis = getCountyListByCode(code);
            cityPickerEntity.getCounties().put(String.valueOf(code), countis);
        }
        return cityList;
    }

    /**
     * 根据市级编码获取区级列表
     *
     * @param cityCode
     * @return
     * @throws JSONException
     */
    private List<City> getCountyListByCode(int cityCode) throws JSONException {
        List<City> cityList = new ArrayList<>();
        // The same lookup as for cities, one level down: a city code such as 1101 reads key "1101"
        // from counties.json.
        JSONArray cityJA = countyJO.getJSONArray(cityCode + "");
        for (int i = 0; i < cityJA.length(); i++) {
            JSONObject jsonObject = cityJA.getJSONObject(i);
            String id = jsonObject.getString("id");
            int code = jsonObject.getInt("code");
            int parentCode = jsonObject.getInt("parentCode");
            String name = jsonObject.getString("name");
            City city = new City();
            city.setCityId(id);
            city.setCode(code);
            city.setName(name);
            city.setParentCode(parentCode);
            cityList.add(city);
        }
        return cityList;
    }


}
