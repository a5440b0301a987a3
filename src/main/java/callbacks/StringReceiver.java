package callbacks;

/** Something that takes a string handed to it later, e.g. from a delayed runnable. */
public interface StringReceiver {
    void receive(String value);
}
