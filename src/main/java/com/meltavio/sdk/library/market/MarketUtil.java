/*
 * Stateless, lazily created singleton; getInstance uses double-checked locking on a volatile field
 * so that only one instance is ever built.
 */
package com.meltavio.sdk.library.market;

public class MarketUtil {
	private static volatile MarketUtil instance = null;

	private MarketUtil() {
	}

	public static MarketUtil getInstance() {
		if (null != instance) {
			return instance;
		} else {
			synchronized (MarketUtil.class) {
				if (null == instance) {
					instance = new MarketUtil();
				}
			}
		}
		return instance;
	}

}
