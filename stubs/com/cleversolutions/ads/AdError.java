// Stand-in for the ads SDK: why a load failed.
package com.cleversolutions.ads;

public class AdError {
}
