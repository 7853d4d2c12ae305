/*
 * Binds BaseResp's type parameter to a list of City, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.City;

public class CitiesResp extends BaseResp<List<City>> {
}
