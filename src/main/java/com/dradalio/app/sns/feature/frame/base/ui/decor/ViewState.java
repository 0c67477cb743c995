/*
 * Three view states: normal, loading and error, one at a time.
 */
package com.dradalio.app.sns.feature.frame.base.ui.decor;

public enum ViewState {
    NORMAL,
    LOADING,
    ERROR
}
