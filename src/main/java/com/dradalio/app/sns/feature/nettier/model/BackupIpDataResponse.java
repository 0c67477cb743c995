/*
 * Binds ResponseEntry's payload type to BackupIpDataWrap.
 */
package com.dradalio.app.sns.feature.nettier.model;

import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

final public class BackupIpDataResponse extends ResponseEntry<BackupIpDataWrap> {
}
