package callback;

/** Follows a pay task of a pay-page row, as SimplePayCallback does. */
public class OptionPayCallback extends SimplePayCallback {
    public OptionPayCallback(PayNativeListPresenter presenter) {
        super(presenter);
    }
}
