/*
 * Binds the shared BaseResp wrapper to a Live payload.
 */
package module.common.data.response

import module.common.base.BaseResp
import module.common.data.entiry.Live

class LivePeopleTotalResponse : BaseResp<Live>()
