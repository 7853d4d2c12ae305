/*
 * Runs the data work of the store application screen on RxJava: each request is built with
 * Flowable.create, run on the io scheduler, delivered on the Android main thread and added to
 * mCompositeDisposable. getAddressData loads a province, city and county tree from
 * AddressRepository into the cache fields and converts it into the picker library's Province, City
 * and County entities. querySelectedAddress maps picker choices back to codes and names through
 * those caches, so it needs getAddressData to have finished first, and getSelectedBusinessType
 * likewise reads the list cached by getBusinessTypesList.
 */
package module.store.apply;

import android.content.Context;

import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Address;
import module.common.data.entiry.BusinessTypes;
import module.common.data.entiry.City;
import module.common.data.request.ApplyStoreReq;
import module.common.data.respository.address.AddressRepository;
import module.common.data.respository.shop.ShopRepository;

public class StoreApplyPresenter extends BasePresenter<StoreApplyContract.View> implements StoreApplyContract.Presenter {

    private List<City> mProvinces;
    /**
     * Cities per province, and in mCounties counties per city, are keyed by the parent's getCityId
     * even though each list was fetched with the parent's getCode, and a null list is stored when
     * the repository returns none.
     */
    private Map<String, List<City>> mCities = new HashMap<>();
    private Map<String, List<City>> mCounties = new HashMap<>();
    /**
     * Set only when the repository returns a non-empty list, so its positions line up with the
     * name list sent to the view as long as the list holds no null entries.
     */
    private List<BusinessTypes> mBusinessTypes;

    public StoreApplyPresenter(Context context, StoreApplyContract.View view) {
        super(context, view);
    }

    @Override
    public void getAddressData() {
        mCompositeDisposable.add(
        Flowable.create((FlowableOnSubscribe<ArrayList<Province>>) e -> {
            // These blocking calls run off the main thread because of
            // subscribeOn(Schedulers.io()): one request for the provinces, then one per province
            // and one per city.
            mProvinces = AddressRepository.getInstance().getProvinces(language).getT();
            if(mProvinces != null){
                for (City city : mProvinces) {
                    List<City> cities = AddressRepository.getInstance().getCities(String.valueOf(city.getCode()), language).getT();
                    mCities.put(city.getCityId(), cities);
                    if (cities != null) {
                        for (City cityTwo : cities) {
                            List<City> counties = AddressRepository.getInstance().getCities(String.valueOf(cityTwo.getCode()), language).getT();
                            mCounties.put(cityTwo.getCityId(), counties);
                        }
                    }
                }

            }

            // Emits even when nothing was loaded, and covertAddressData then returns an empty
            // list.
            e.onNext(covertAddressData());
            e.onComplete();

        }, BackpressureStrategy.DROP)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(provinceList -> {
            if(mView != null){
                mView.getAddressDataResult(provinceList);
            }
        })
        );

    }

    @Override
    public void applyStore(ApplyStoreReq applyStoreReq) {
        // The loading view is shown before the request and hidden in the result callback, whatever
        // the status.
        mView.showLoadingView();
        mCompositeDisposable.add(
        Flowable.create((FlowableOnSubscribe<DataResult>) emitter -> {
            // A null county name becomes empty so the concatenation does not insert the text null,
            // and the parts are joined with no separator: province P, city C, no county and full
            // address F give PCF, which is used as both the registered and the operational
            // address.
            String countyName = applyStoreReq.getCountyName() == null ? "" : applyStoreReq.getCountyName();
            String address = applyStoreReq.getProvinceName()+applyStoreReq.getCityName()+countyName+applyStoreReq.getFullAddress();
            applyStoreReq.setRegisteredAddress(address);
            applyStoreReq.setOperationalAddress(address);
            DataResult applyStoreResult = ShopRepository.getInstance().applyStore(applyStoreReq, language);
            emitter.onNext(applyStoreResult);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(applyStoreResult -> {
            if(mView != null){
                mView.hideLoadingView();
                // Status 200 reports success, 401 sends the user to log in again through
                // afreshLogin, and any other status shows the server message as a failure.
                if(applyStoreResult.getStatus() == 200){
                    mView.applyStoreSuccess(applyStoreResult.getMessage());
                }else if(applyStoreResult.getStatus() == 401){
                    afreshLogin();
                }else{
                    mView.applyStoreFail(applyStoreResult.getMessage());
                }

            }

        })
        );



    }

    @Override
    public void getBusinessTypesList() {
        mCompositeDisposable.add(
        Flowable.create((FlowableOnSubscribe<List<String>>) e -> {
            List<BusinessTypes> businessTypes = ShopRepository.getInstance().getBusinessTypes(language).getT();
            List<String> businessScope = new ArrayList<>();
            // A null or empty result leaves mBusinessTypes as it was and emits an empty name list.
            if(businessTypes != null && !businessTypes.isEmpty()){
                mBusinessTypes = businessTypes;
                for(BusinessTypes type:businessTypes){
                    if(type != null){
                        businessScope.add(type.getTypeName());
                    }
                }

            }
            e.onNext(businessScope);
            e.onComplete();
        }, BackpressureStrategy.DROP)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(typesList->{
            if(mView != null){
                mView.getBusinessScopeListResult(typesList);
            }
        })
        );

    }

    @Override
    public BusinessTypes getSelectedBusinessType(int position) {
        // Indexes the list cached by the last non-empty getBusinessTypesList result, and before
        // that the field is null.
        return mBusinessTypes.get(position);
    }

    @Override
    public void querySelectedAddress(Province province, cn.qqtheme.framework.entity.City city, County county) {

        mCompositeDisposable.add(
        Flowable.create((FlowableOnSubscribe<Address>) e -> {
            Address address = new Address();
            // Without a province the emitted Address stays empty, and each level is matched by
            // comparing the cached getCityId with the picker's getAreaId, which covertAddressData
            // copied from it.
            if(province != null){
                for(City quProvince : mProvinces){
                    if(quProvince.getCityId().equals(province.getAreaId())){
                        address.setProvinceCode(quProvince.getCode()+"");
                        address.setProvinceName(quProvince.getName());
                        break;

                    }
                }

                if(city != null){
                    // The city list is looked up under the province id, the same key
                    // getAddressData used for mCities.
                    List<City> tempCities = mCities.get(province.getAreaId());
                    for(City quCity : tempCities){
                        if(quCity.getCityId().equals(city.getAreaId())){
                            address.setCityCode(quCity.getCode()+"");
                            address.setCityName(quCity.getName());
                            break;
                        }
                    }

                }

                if(county != null){
                    // Counties are keyed by city id, so this branch reads the id of the picker
                    // city as well.
                    List<City> tempCounties = mCounties.get(city.getAreaId());
                    for(City quCounty : tempCounties){
                        if(quCounty.getCityId().equals(county.getAreaId())){
                            address.setCountyCode(quCounty.getCode()+"");
                            address.setCountyName(quCounty.getName());
                            break;
                        }
                    }
                }

            }

            e.onNext(address);
            e.onComplete();
        },BackpressureStrategy.DROP)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(address->{
            if(mView != null){
                mView.querySelectedAddressResult(address);
            }
        })
        );


    }

    /**
     * Rebuilds the cached tree as picker entities, giving each province its cities and each city
     * its counties, skipping null entries and copying parent ids down so the picker can link the
     * levels.
     */
    private ArrayList<Province> covertAddressData(){
        ArrayList<Province> provinces = new ArrayList<>();
        if(mProvinces == null || mProvinces.isEmpty()) return provinces;
        for(City iProvince : mProvinces){
            if(iProvince == null) continue;
            Province province = new Province();
            province.setAreaId(iProvince.getCityId());
            province.setAreaName(iProvince.getName());
            // A province whose city list is missing or empty is left out of the result, since
            // continue skips the add at the end of the loop.
            if(mCities == null || mCities.isEmpty()) continue;
            List<City> cities = mCities.get(province.getAreaId());
            if(cities == null || cities.isEmpty()) continue;
            ArrayList<cn.qqtheme.framework.entity.City> pCities = new ArrayList<>();
            for(City iCity : cities){
                if(iCity == null) continue;
                cn.qqtheme.framework.entity.City pCity = new cn.qqtheme.framework.entity.City();
                pCity.setProvinceId(province.getAreaId());
                pCity.setAreaId(iCity.getCityId());
                pCity.setAreaName(iCity.getName());
                // A county list, possibly empty, is attached whenever any county data was loaded,
                // and otherwise the city's counties are left unset.
                if(mCounties != null && !mCounties.isEmpty()){
                    List<City> counties = mCounties.get(pCity.getAreaId());
                    List<County> pCounties = new ArrayList<>();
                    if(counties != null && !counties.isEmpty()){
                        for(City iCounty : counties){
                            if(iCounty == null) continue;
                            County pCounty = new County();
                            pCounty.setCityId(pCity.getAreaId());
                            pCounty.setAreaId(iCounty.getCityId());
                            pCounty.setAreaName(iCounty.getName());
                            pCounties.add(pCounty);
                        }
                    }
                    pCity.setCounties(pCounties);
                }
                pCities.add(pCity);
            }
            province.setCities(pCities);
            provinces.add(province);
        }

        return provinces;
    }



}
