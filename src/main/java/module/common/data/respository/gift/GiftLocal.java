/*
 * Package-private class with no members; GiftRepository constructs one beside its remote source.
 */
package module.common.data.respository.gift;

class GiftLocal {

}
