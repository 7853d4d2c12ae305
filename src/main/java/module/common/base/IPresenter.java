/*
 * Lifecycle hooks a presenter exposes to start and stop its work.
 */
package module.common.base;

public interface IPresenter {

    void subscribe();

    void unsubscribe();
}
