/*
 * Describes a fitter entry by its numeric code, title, subtitle and icon name.
 */
package app.fitter.model;

public interface FitterInfo {
    int getCode();
    String getTitle();
    String getSubtitle();
    String getIconName();
}
