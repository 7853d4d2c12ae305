/*
 * Binds BaseResp's type parameter to a list of BusinessTypes, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.BusinessTypes;

public class BusinessTypesResp extends BaseResp<List<BusinessTypes>> {
}
