/*
 * Binds BaseResp's type parameter to a list of GiftCategory, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.GiftCategory;

public class GiftCategoryResp extends BaseResp<List<GiftCategory>> {
}
