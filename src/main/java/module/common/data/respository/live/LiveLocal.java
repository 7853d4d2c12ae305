/*
 * Reads and writes City rows through LitePal: provinces are rows whose parentCode is "0", and
 * child cities are looked up by their parent's code.
 */
package module.common.data.respository.live;

import java.util.List;

import module.common.data.entiry.City;

import org.litepal.LitePal;

class LiveLocal {
    public List<City> getProvinces() {
        return LitePal.where("parentCode=?", "0").find(City.class);
    }

    public List<City> getCities(String parentCode) {
        return LitePal.where("parentCode=?", parentCode).find(City.class);
    }

    public void saveCities(List<City> cities) {
        if (cities != null) {
            for (City city : cities) {
                // Null entries are skipped, and every other city has its id copied into cityId
                // before the batch save.
                if (city != null)
                    city.setCityId(city.getId());
            }
        }
        LitePal.saveAll(cities);
    }
}
