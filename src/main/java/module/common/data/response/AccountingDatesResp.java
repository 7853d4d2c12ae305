/*
 * Binds BaseResp's type parameter to a list of AccountingDate, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.AccountingDate;

public class AccountingDatesResp extends BaseResp<List<AccountingDate>> {
}
