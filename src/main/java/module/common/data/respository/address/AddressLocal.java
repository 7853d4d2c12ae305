/*
 * Reads and writes City rows through LitePal: provinces are the rows whose parentCode is "0", and
 * cities are looked up by their parent's code.
 */
package module.common.data.respository.address;

import java.util.List;

import module.common.data.entiry.City;

import org.litepal.LitePal;

class AddressLocal {


    public List<City> getProvinces() {
        return LitePal.where("parentCode=?","0").find(City.class);
    }

    public List<City> getCities(String parentCode) {
        return LitePal.where("parentCode=?",parentCode).find(City.class);
    }

    public void saveCities(List<City> cities) {
        if (cities!=null)
            for (City city:cities){
                // Copies each row's id into cityId before the batch save; null entries are
                // skipped.
                if (city!=null)
                    city.setCityId(city.getId());
            }
        LitePal.saveAll(cities);
    }
}
