/*
 * Declares an empty package-private class in the money package.
 */
package module.common.data.respository.money;

class MoneyLocal {
}
