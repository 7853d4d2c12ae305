/*
 * Binds BaseResp's type parameter to a single Money, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.Money;

public class MoneyResp extends BaseResp<Money> {
}
