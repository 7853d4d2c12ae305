/*
 * Marker type bounding the views a BasePresenter can hold.
 */
package module.common.base;

public interface IView {
}
