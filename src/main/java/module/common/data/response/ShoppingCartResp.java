/*
 * Binds BaseResp's type parameter to a list of ShoppingCart, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.ShoppingCart;

public class ShoppingCartResp extends BaseResp<List<ShoppingCart>> {
}
