// Plain stand-in for IronSource's Placement (an ad service, not rebuilt).
package com.ironsource.mediationsdk.model;

public class Placement {
}
