/*
 * Stand-in for the GrowthPush SDK (com.growthpush), which no registry serves: the default handler,
 * which here only keeps its callback (see BaseReceiveHandler).
 */
package com.growthpush.handler;

public class DefaultReceiveHandler extends BaseReceiveHandler {

	public DefaultReceiveHandler(Callback callback) {
		super(callback);
	}
}
