// Stand-in for the ads SDK: what is known of a shown ad.
package com.cleversolutions.ads;

public interface AdStatusHandler {
}
