// A stand-in for IronSource's Placement, written from its callers: the placement of a rewarded ad, passed along and never read.
package com.ironsource.mediationsdk.model;

public class Placement {
}
