package app.proto.messages;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Writes fields in the protocol buffer wire format into a byte array: tags as field<<3|wire
 * type, int32/int64/bool as varints, strings and messages length-delimited.
 */
public final class ProtoWriter {

    private static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final CodedOutputByteBufferNano out;

    public ProtoWriter(byte[] buffer) {
        out = CodedOutputByteBufferNano.newInstance(buffer);
    }

    public void writeString(int field, String value) throws Encoder.WriteException {
        try {
            out.writeString(field, value);
        } catch (IOException e) {
            throw new Encoder.WriteException(e);
        }
    }

    public void writeBool(int field, boolean value) throws Encoder.WriteException {
        try {
            out.writeBool(field, value);
        } catch (IOException e) {
            throw new Encoder.WriteException(e);
        }
    }

    public void writeLong(int field, long value) throws Encoder.WriteException {
        try {
            out.writeInt64(field, value);
        } catch (IOException e) {
            throw new Encoder.WriteException(e);
        }
    }

    public void writeInt32(int field, int value) throws Encoder.WriteException {
        try {
            out.writeInt32(field, value);
        } catch (IOException e) {
            throw new Encoder.WriteException(e);
        }
    }

    /**
     * Writes the tag, the cached size of the message and then the message itself.
     */
    public void writeMessage(int field, MessageLite value) throws Encoder.WriteException, ProtoException {
        try {
            out.writeTag(field, WIRETYPE_LENGTH_DELIMITED);
            out.writeRawVarint32(value.getCachedSize());
        } catch (IOException e) {
            throw new Encoder.WriteException(e);
        }
        value.writeTo(this);
    }

    void writeRawBytes(byte[] value) throws Encoder.WriteException {
        try {
            out.writeRawBytes(value);
        } catch (IOException e) {
            throw new Encoder.WriteException(e);
        }
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int computeTagSize(int field) {
        return CodedOutputByteBufferNano.computeTagSize(field);
    }

    public static int computeLongSize(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int computeInt32Size(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    /**
     * Size of a string without its tag: the length varint and the UTF-8 bytes.
     */
    public static int computeUtf8Size(String value) {
        return CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    /**
     * Size of a message field; computes the message's size and leaves it cached for writeMessage.
     */
    public static int computeMessageSize(int field, MessageLite value) {
        int size = value.getSerializedSize();
        return computeTagSize(field) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }
}
