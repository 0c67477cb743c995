/*
 * Single-method callback that receives a FitterInfo result.
 */
package app.contract;

import app.fitter.model.FitterInfo;

public interface ResultCallback {
    void onResult(FitterInfo info);
}
