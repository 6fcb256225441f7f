/*
 * Callbacks for one ad show: impression, playback events, failure, reward and completion. Only
 * onShowPlaybackEvent has a default empty body.
 */
package io.tormera.sdk

interface ShowListener {
    fun onShowImpression(impression: String)
    fun onShowPlaybackEvent(event: PlaybackEvent) {}
    fun onShowFailed(error: ShowError)
    fun onUserEarnedReward(reward: TormeraReward)
    fun onShowCompleted()
}
