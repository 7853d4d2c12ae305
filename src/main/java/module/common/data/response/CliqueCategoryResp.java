/*
 * Binds BaseResp's type parameter to a list of CliqueCategory, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.CliqueCategory;

public class CliqueCategoryResp extends BaseResp<List<CliqueCategory>> {
}
