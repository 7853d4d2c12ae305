/*
 * Entry point for address and region data, combining a LitePal cache with the remote API. Region
 * lookups are cache-first: a non-empty local list is returned with status 200; otherwise the
 * server is queried and any non-empty result is stored for next time. Address list, save and
 * delete always go to the server with the current token from UserRepository. On a 401 the token is
 * refreshed and the call is made once more, and that second result is returned.
 */
package module.common.data.respository.address;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Address;
import module.common.data.entiry.City;
import module.common.data.respository.user.UserRepository;

public class AddressRepository {

    private static AddressRepository INSTANCE;
    private final AddressRemote mRemote;
    private final AddressLocal mLocal;

    private AddressRepository() {
        mRemote = new AddressRemote();
        mLocal = new AddressLocal();
    }

    public static AddressRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (AddressRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AddressRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取城市
     */
    public DataResult<List<City>> getCities(String parentCode, int type) {
        // Example: for parentCode "110000" with no cached rows, the remote result is returned as
        // is, message included, and its cities are saved locally.
        DataResult<List<City>> dataResult = new DataResult<>();
        List<City> cities = mLocal.getCities(parentCode);

        if (cities != null && !cities.isEmpty()) {
            dataResult.setStatus(200);
            dataResult.setT(cities);
        } else {
            // An empty or failed remote result is not cached, so the next call goes to the server
            // again.
            dataResult = mRemote.getCities(UserRepository.getInstance().getToken(), parentCode, type);
            cities = dataResult.getT();
            if (cities != null && !cities.isEmpty()) {
                mLocal.saveCities(cities);
            }
        }
        return dataResult;
    }

    /**
     * 获取省份
     */
    public DataResult<List<City>> getProvinces(int type) {
        DataResult<List<City>> dataResult = new DataResult<>();

        List<City> cities = mLocal.getProvinces();
        if (cities != null && !cities.isEmpty()) {
            dataResult.setStatus(200);
            dataResult.setT(cities);
        } else {
            // "0" is the parent code that AddressLocal.getProvinces reads back, so provinces
            // fetched here are found in the cache next time.
            dataResult = mRemote.getCities(UserRepository.getInstance().getToken(), "0", type);
            cities = dataResult.getT();
            if (cities != null && !cities.isEmpty()) {
                mLocal.saveCities(cities);
            }
        }
        return dataResult;
    }

    public DataResult<List<Address>> getAddresses(int type) {
        DataResult<List<Address>> dataResult = mRemote.getAddresses(UserRepository.getInstance().getToken(), type);

        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(type) == null) {
                dataResult.setStatus(401);
            }
            // The token is read again because refreshToken may have replaced it; a second 401 is
            // returned to the caller without another refresh.
            dataResult = mRemote.getAddresses(UserRepository.getInstance().getToken(), type);
        }
        return dataResult;
    }

    public DataResult<Address> save(Address address, int type) {
        DataResult<Address> dataResult = mRemote.save(UserRepository.getInstance().getToken(), address, type);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(type) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.save(UserRepository.getInstance().getToken(), address, type);
        }
        return dataResult;
    }

    public DataResult<String> delete(String id, int type) {
        DataResult<String> dataResult = mRemote.delete(UserRepository.getInstance().getToken(), id, type);
        if (dataResult.getStatus() == 401) {
            if (UserRepository.getInstance().refreshToken(type) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.delete(UserRepository.getInstance().getToken(), id, type);
        }
        return dataResult;
    }
}
