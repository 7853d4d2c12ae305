/*
 * Declares an empty package-private class with no members; ShopRepository constructs one and keeps
 * it in a field.
 */
package module.common.data.respository.shop;

class ShopLocal {
}
