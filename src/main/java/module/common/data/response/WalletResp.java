/*
 * Response type whose data part is a single Wallet entity.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.Wallet;

public class WalletResp extends BaseResp<Wallet> {
}
