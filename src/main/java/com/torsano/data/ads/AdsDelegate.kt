package com.torsano.data.ads

/**
 * What hands the SDK's parts the host's delegate, through which they tell the host of follows and ask it for
 * its ads (StorytellerDelegateProvider is one).
 */
interface AdsDelegate
