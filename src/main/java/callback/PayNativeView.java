package callback;

/** The view PayNativeListPresenter fills: the pay page, PayNativeLayout. */
public interface PayNativeView {
}
