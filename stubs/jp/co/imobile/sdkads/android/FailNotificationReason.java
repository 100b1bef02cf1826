/*
 * Stand-in for the i-mobile ad SDK (jp.co.imobile.sdkads.android), which no registry serves: the
 * reasons a failure is reported with.
 */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
	NOT_DELIVERY_AD,
	NETWORK,
	NETWORK_NOT_READY,
	AUTHORITY,
	UNKNOWN
}
