/*
 * Stand-in for the Adfurikun SDK's MovieRewardData: what its callbacks hand on, plain here.
 */
package jp.tjkapp.adfurikunsdk.movieReward;

public class MovieRewardData {
}
