package app.proto.messages;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Helpers for decoding repeated fields.
 */
public final class WireUtil {

    public static final String[] EMPTY_STRINGS = new String[0];

    private WireUtil() {
    }

    /**
     * Counts the run of consecutive entries with this tag, the one whose tag was just read
     * included, and leaves the reader at the position it had.
     */
    public static int countRepeated(ProtoReader input, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }
}
