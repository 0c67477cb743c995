package callback;

/** Follows a pay task of a pay-page row, as SimplePayCallback does. */
public class UpiPayCallback extends SimplePayCallback {
    public UpiPayCallback(PayNativeListPresenter presenter) {
        super(presenter);
    }
}
