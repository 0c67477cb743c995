package upi;

/** The UPI-app screen (UpiClientActivity), as its presenter P sees it. */
public interface UpiClientView<P> {
}
