package mvp;

/** A card screen (CardActivity, CardOptionActivity) as its presenter P sees it: the order it pays. */
public interface BaseView<P> {
    String getOrderId();
}
