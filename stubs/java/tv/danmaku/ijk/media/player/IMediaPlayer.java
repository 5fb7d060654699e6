/*
 * Stand-in for ijkplayer's IMediaPlayer: the player type and its prepared, error and completion
 * listener interfaces. A player (the app's VideoViewPackage) passes itself as the IMediaPlayer.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnErrorListener {
		/** Returns true when the error was handled. */
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}
}
