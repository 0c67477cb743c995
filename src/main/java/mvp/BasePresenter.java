package mvp;

/** A card screen's presenter: detachView drops the screen, onDestroy is the screen's end. */
public interface BasePresenter {
    default void detachView() {
    }

    default void onDestroy() {
        detachView();
    }
}
