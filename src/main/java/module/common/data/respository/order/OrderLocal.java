/*
 * Empty package-private class; OrderRepository creates one but declares nothing here.
 */
package module.common.data.respository.order;

class OrderLocal {
}
