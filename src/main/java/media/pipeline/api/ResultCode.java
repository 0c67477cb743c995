/*
 * Declares a result that carries a long code, a short pipeline error code and a success flag.
 */
package media.pipeline.api;

public interface ResultCode {

    long getCodeValue();

    short getPipeLineErrorCodeValue();

    boolean isSuccess();
}
