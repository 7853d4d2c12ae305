/*
 * Binds BaseResp to a mutable list of ReportCategory items.
 */
package module.common.data.response

import module.common.base.BaseResp
import module.common.data.entiry.ReportCategory

class ReportCategoryResp : BaseResp<MutableList<ReportCategory>>()
