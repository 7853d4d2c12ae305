/*
 * Binds BaseResp's type parameter to a single BindingAccount, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.BindingAccount;

public class BindingAccountInfoResp extends BaseResp<BindingAccount> {
}
