/*
 * Static, initially null slot for an ImageRequest class reference.
 */
package reflect;

import app.shape.ImageRequest;

public final class ServiceClassHolder {

    public static Class<ImageRequest> serviceClass;
}
