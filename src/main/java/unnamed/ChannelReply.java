package unnamed;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

/**
 * Turns the UI's reply on a channel into the relay's Result: a list of one is success, a longer list
 * is the error (code, message, details) it reports, and no list means nobody listened on the channel.
 */
public final class ChannelReply {
    private final ResultRelay relay;
    private final String channel;

    public ChannelReply(ResultRelay relay, String channel, int kind) {
        this.relay = relay;
        this.channel = channel;
    }

    public void reply(Object reply) {
        Object value = Unit.INSTANCE;
        if (!(reply instanceof List)) {
            value = new Result.Failure(new IllegalStateException("Unable to establish connection on channel: " + channel));
        } else if (((List<?>) reply).size() > 1) {
            List<?> error = (List<?>) reply;
            value = new Result.Failure(new IllegalStateException(error.get(0) + ": " + error.get(1)));
        }
        relay.accept(Result.box_impl(Result.constructor_impl(value)));
    }
}
