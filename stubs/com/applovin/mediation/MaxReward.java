// Stand-in for AppLovin MAX (an ad service that can't be reached here): the reward for a watched ad; the
// code reads nothing from it.
package com.applovin.mediation;

public class MaxReward {
}
