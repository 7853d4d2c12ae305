/*
 * Performs the blocking HTTP calls behind address features: each method POSTs a JSON body with
 * OkGo to an endpoint constant with the token appended, resolved through URLHelper with the
 * caller's type. The raw body is first searched for OkGoHelper.TOKEN_PAST_LABEL, which yields
 * status 401 so AddressRepository can refresh the token and retry. Otherwise the body is parsed
 * with Gson and its message info copied, and status becomes 200 with data filled only when the
 * message code equals "SYS1-0001". Any exception is printed and swallowed, returning the partly
 * filled DataResult.
 */
package module.common.data.respository.address;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Address;
import module.common.data.entiry.City;
import module.common.data.response.AddressesResp;
import module.common.data.response.CitiesResp;
import module.common.data.response.CommonResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

import okhttp3.Response;

import org.json.JSONObject;

class AddressRemote {


    /**
     * Asks the server for the children of parentCode; AddressRepository passes "0" for the top
     * level.
     */
    public DataResult<List<City>> getCities(String token, String parentCode, int type) {

        DataResult<List<City>> dataResult = new DataResult<>();

        try {
            JSONObject object = new JSONObject();
            object.put("parentCode", parentCode);

            // execute() blocks the calling thread, so this must not run on the Android main
            // thread.
            String result = requestCities(token, object, type);

            if (result.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
            } else {
                CitiesResp resp = GsonUtils.parseObject(result, CitiesResp.class);
                // The message info is copied even when the code check below fails, so callers can
                // still show the server's text.
                dataResult.setMessage(resp.getMessage().getInfo());

                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    dataResult.setT(resp.getData());
                    dataResult.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Used only by getCities; the other methods repeat the same request steps inline. Its
     * IOException is caught by the caller.
     */
    private String requestCities(String token, JSONObject object, int type) throws IOException {
        PostRequest request = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ADDRESS + token, type));
        request.upJson(object.toString());
        Response response = request.execute();
        return response.body().string();
    }

    public DataResult<List<Address>> getAddresses(String token, int type) {

        DataResult<List<Address>> dataResult = new DataResult<>();

        try {

            // The request body is an empty JSON object.
            JSONObject object = new JSONObject();

            PostRequest request = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ADDRESS_LIST + token, type));
            request.upJson(object.toString());
            Response response = request.execute();
            String result = response.body().string();

            if (result.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
            } else {
                AddressesResp resp = GsonUtils.parseObject(result, AddressesResp.class);
                dataResult.setMessage(resp.getMessage().getInfo());

                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    dataResult.setStatus(200);
                    dataResult.setT(resp.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }


    public DataResult<Address> save(String token, Address address, int type) {
        DataResult<Address> dataResult = new DataResult<>();

        try {
            // The whole Address is serialised with Gson as the request body.
            String json = GsonUtils.toJson(address);
            PostRequest request = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.SAVE_ADDRESS + token, type));
            request.upJson(json);
            Response response = request.execute();
            String result = response.body().string();

            if (result.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
            } else {
                CommonResp resp = GsonUtils.parseObject(result, CommonResp.class);
                dataResult.setMessage(resp.getMessage().getInfo());

                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    dataResult.setStatus(200);
                    // On success the caller's own Address is returned, not anything parsed from
                    // the response.
                    dataResult.setT(address);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<String> delete(String token, String id, int type) {
        DataResult<String> dataResult = new DataResult<>();
        try {

            JSONObject object = new JSONObject();
            // Only the id is sent in the body.
            object.put("id",id);
            PostRequest request = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.DELETE_ADDRESS + token, type));
            request.upJson(object.toString());
            Response response = request.execute();
            String result = response.body().string();

            if (result.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
            } else {
                CommonResp resp = GsonUtils.parseObject(result, CommonResp.class);
                dataResult.setMessage(resp.getMessage().getInfo());

                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    // No data is set on success; callers read only the status and message.
                    dataResult.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }
}
