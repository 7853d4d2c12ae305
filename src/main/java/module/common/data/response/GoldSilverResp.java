/*
 * Binds BaseResp's type parameter to a single GoldSilVerMoney, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.GoldSilVerMoney;

public class GoldSilverResp extends BaseResp<GoldSilVerMoney> {
}
