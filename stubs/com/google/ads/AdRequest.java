// Stand-in for the AdMob ad request (an ad service, not rebuilt).
package com.google.ads;

public class AdRequest {
}
