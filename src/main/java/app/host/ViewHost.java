/*
 * Host contract that takes a result callback and hands back the current FitterInfo session.
 */
package app.host;

import app.contract.ResultCallback;
import app.fitter.model.FitterInfo;

public interface ViewHost {

    void attach(ResultCallback callback);

    FitterInfo getSession();
}
