package app.ui;

/**
 * Implemented by items that supply their own title text for display.
 */
public interface TitleProvider {
    /** The text to show for this item  */
    CharSequence title();
}
