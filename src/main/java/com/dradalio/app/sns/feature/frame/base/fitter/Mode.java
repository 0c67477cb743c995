/*
 * Four fitting modes: a default plus width, height and full-screen.
 */
package com.dradalio.app.sns.feature.frame.base.fitter;

public enum Mode {
    DEFAULT,
    WIDTH,
    HEIGHT,
    FULL_SCREEN
}
