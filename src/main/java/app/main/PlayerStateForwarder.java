/*
 * Passes the playback state held by a PlayerState owner to the Player.Listener given to invoke,
 * through onPlaybackStateChanged. If owner is not a PlayerState, invoke throws ClassCastException.
 */
package app.main;

import app.dispatch.EventDispatcher;
import app.events.ListenerGroup;
import app.player.PlayerState;

public final class PlayerStateForwarder implements ListenerGroup.Event, EventDispatcher.Action {
    public final Object owner;

    public PlayerStateForwarder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object object) {
        ((com.google.android.exoplayer2.Player.Listener) object).onPlaybackStateChanged(((PlayerState) owner).value);
    }
}
