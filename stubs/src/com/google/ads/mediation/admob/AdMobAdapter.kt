/*
 * Stands in for the AdMob mediation adapter class of Google Mobile Ads (not served here); the
 * host names it only as the key of a request's network extras.
 */
package com.google.ads.mediation.admob

class AdMobAdapter
