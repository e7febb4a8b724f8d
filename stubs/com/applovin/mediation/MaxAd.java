// Stand-in for the ad SDK's ad: an ad service is not rebuilt; nothing here calls a member of it.
package com.applovin.mediation;

public interface MaxAd {}
