/*
 * Empty class; ShoppingCartRepository builds one instance and keeps it in a field.
 */
package module.common.data.respository.shoppingcart;

class ShoppingCartLocal {

}
