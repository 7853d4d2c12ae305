/*
 * Binds BaseResp's type parameter to a list of Recharge, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.Recharge;

public class RechargeListResp extends BaseResp<List<Recharge>> {
}
