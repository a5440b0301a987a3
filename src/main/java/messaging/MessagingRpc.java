package messaging;

/**
 * The push-messaging registration request; its reply bundle is read by
 * {@code app.listeners.ResultCallback.then}.
 */
public class MessagingRpc {
}
