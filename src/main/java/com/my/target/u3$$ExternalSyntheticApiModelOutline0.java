/*
 * Static factories that return new builders for media metrics network, playback error, playback
 * metrics and playback state events, plus a MediaCodec pattern object. No state is held.
 */
package com.my.target;

import android.media.MediaCodec;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;

public final class u3$$ExternalSyntheticApiModelOutline0 {

    public static MediaCodec.CryptoInfo.Pattern m(int blocksToEncrypt,
            int blocksToSkip) {
        // The pattern encrypts blocksToEncrypt blocks, then leaves blocksToSkip blocks clear, and
        // repeats. For example, 1 and 9 encrypts one block in every ten.
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    public static NetworkEvent.Builder m() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder m_3() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder m_4() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder m_5() {
        return new PlaybackStateEvent.Builder();
    }

    public static void m_6() {
    }
}
