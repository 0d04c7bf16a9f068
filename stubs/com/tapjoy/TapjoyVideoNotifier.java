// Stand-in for a Tapjoy SDK callback type (an offer-wall service, not rebuilt): the SDK never calls back here.
package com.tapjoy;

public interface TapjoyVideoNotifier {
}
