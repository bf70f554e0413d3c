// Plain stand-in for IronSource's IronSourceError (an ad service, not rebuilt).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
