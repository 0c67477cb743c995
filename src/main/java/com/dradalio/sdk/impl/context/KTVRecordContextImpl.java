/*
 * Implements KTVRecordContext while declaring no fields or methods of its own.
 */
package com.dradalio.sdk.impl.context;

import com.dradalio.sdk.interfaces.context.KTVRecordContext;

public class KTVRecordContextImpl implements KTVRecordContext {
}
