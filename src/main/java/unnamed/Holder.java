package unnamed;

/**
 * Two roles in one class: the reschedule job's pair (first the EventStore, second the scheduler), and
 * a message channel (first the messenger, second the channel name, third the codec).
 */
public final class Holder {
    public final Object first;
    public final Object second;
    public final Object third;

    /** The fourth part, a task queue, is not used: replies arrive on the messenger's thread. */
    public Holder(Object first, Object second, Object third, Object taskQueue) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void send(Object message, ChannelReply reply) {
        MessageCodec codec = (MessageCodec) third;
        ((BinaryMessenger) first).send((String) second, codec.encodeMessage(message), bytes -> reply.reply(codec.decodeMessage(bytes)));
    }
}
