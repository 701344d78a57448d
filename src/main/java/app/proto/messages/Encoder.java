package app.proto.messages;

import java.io.IOException;

/**
 * Holds the error of the encoding side.
 */
public final class Encoder {

    private Encoder() {
    }

    /**
     * Thrown when a message does not fit the buffer it is written into, i.e. when more bytes are
     * written than the computed size said.
     */
    public static class WriteException extends IOException {

        public WriteException(IOException cause) {
            super(cause.getMessage(), cause);
        }
    }
}
