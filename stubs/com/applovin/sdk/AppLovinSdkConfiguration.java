// Stand-in for the ad SDK's configuration: an ad service is not rebuilt, and it carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {}
