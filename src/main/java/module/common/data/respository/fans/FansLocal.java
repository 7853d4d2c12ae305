/*
 * LitePal-backed store of region rows (City) that reads the top-level entries, reads the children
 * of a given code, and saves a fetched list. Regions form a tree through parentCode, and top-level
 * rows carry parentCode "0".
 */
package module.common.data.respository.fans;

import java.util.List;

import module.common.data.entiry.City;

import org.litepal.LitePal;

class FansLocal {
    public List<City> getProvinces() {
        return LitePal
                .where("parentCode=?","0")
                .find(City.class);
    }

    public List<City> getCities(String parentCode){
        return LitePal
                .where("parentCode=?",parentCode)
                .find(City.class);
    }


    public void saveCities(List<City> cities){
        /* saveAll() 不支持嵌套保存，保存前先把 id 写入 cityId */
        if (cities!=null){
            for (City city : cities) {
                if (city!=null){
                    city.setCityId(city.getId());
                }
            }
        }
        LitePal.saveAll(cities);
    }


}
