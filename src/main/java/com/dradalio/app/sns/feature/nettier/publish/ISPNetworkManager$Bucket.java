/*
 * Nineteen named buckets: S1 through S10, then L1 through L9.
 */
package com.dradalio.app.sns.feature.nettier.publish;

public enum ISPNetworkManager$Bucket {
	S1,
	S2,
	S3,
	S4,
	S5,
	S6,
	S7,
	S8,
	S9,
	S10,
	L1,
	L2,
	L3,
	L4,
	L5,
	L6,
	L7,
	L8,
	L9
}
