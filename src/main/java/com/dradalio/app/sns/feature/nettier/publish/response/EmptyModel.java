/*
 * A serializable class with no fields or members.
 */
package com.dradalio.app.sns.feature.nettier.publish.response;

import java.io.Serializable;

public final class EmptyModel implements Serializable {
}
