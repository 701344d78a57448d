package app.proto.messages;

import java.io.IOException;

/**
 * Thrown when the input is not a valid encoding (truncated data, a malformed varint, a bad tag).
 */
public class ProtoException extends RuntimeException {

    public ProtoException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
