/*
 * Reads and writes City rows through LitePal, where top-level rows have parentCode "0" and child
 * rows carry their parent's code, and saving copies each row's id into cityId first.
 */
package module.common.data.respository.video;

import java.util.List;

import module.common.data.entiry.City;

import org.litepal.LitePal;

class VideoLocal {

    public List<City> getProvinces() {
        return LitePal.where("parentCode=?", "0").find(City.class);
    }

    public List<City> getCities(String provinceCode) {
        return LitePal.where("parentCode=?", provinceCode).find(City.class);
    }

    public void saveCities(List<City> cities) {
        if (cities != null) {
            for (City city : cities) {
                if (city != null) {
                    // Null entries in the list are skipped and are not given a cityId.
                    city.setCityId(city.getId());
                }
            }
        }
        LitePal.saveAll(cities);
    }

}
