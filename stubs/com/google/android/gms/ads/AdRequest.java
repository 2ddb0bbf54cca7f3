// Stand-in for Google Mobile Ads (ad service, not rebuilt): a request that no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
