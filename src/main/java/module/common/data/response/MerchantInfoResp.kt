/*
 * Binds the shared BaseResp wrapper to a single Merchant payload.
 */
package module.common.data.response

import module.common.base.BaseResp
import module.common.data.entiry.Merchant

class MerchantInfoResp : BaseResp<Merchant>()
