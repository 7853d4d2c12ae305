/*
 * Binds BaseResp's type parameter to a single Contacts, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.Contacts;

public class ContactsResp extends BaseResp<Contacts> {
}
