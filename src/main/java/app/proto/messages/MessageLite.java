package app.proto.messages;

/**
 * A message that can be sized, written to a {@link ProtoWriter} and merged from a {@link ProtoReader}.
 */
public interface MessageLite {

    /**
     * Computes the encoded size, keeps it as the cached size and returns it.
     */
    int getSerializedSize();

    /**
     * The size found by the last {@link #getSerializedSize()}, computed now if there was none.
     */
    int getCachedSize();

    void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException;

    MessageLite mergeFrom(ProtoReader input);
}
