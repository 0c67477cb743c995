package callback;

/**
 * The presenter of the pay page (PayNativeLayout.presenter): PayNativeListPresenter. release drops
 * the page it holds once the page is gone.
 */
public interface PayNativeContract {
    void release();
}
