package playback

import android.media.PlaybackParams
import android.os.Build
import androidx.annotation.RequiresApi

/** [params] one speed step (1x) slower, never below normal speed. */
@RequiresApi(Build.VERSION_CODES.M)
fun decreaseSpeed(params: PlaybackParams): PlaybackParams =
    params.setSpeed(maxOf(1.0f, params.speed - 1.0f))
