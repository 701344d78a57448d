package app.proto.messages;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the message classes. It keeps the fields that a message does not know through parse
 * and write, and the size that was last computed.
 */
public abstract class AbstractMessage<T> implements MessageLite {

    /**
     * Size found by the last getSerializedSize, -1 while none was computed.
     */
    protected int cachedSize = -1;

    /**
     * Unknown fields as read, each the encoded tag followed by the field's value bytes.
     */
    private final List<byte[]> unknownFields = new ArrayList<byte[]>();

    @Override
    public int getSerializedSize() {
        int size = computeSerializedSize();
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    /**
     * Writes the kept unknown fields; subclasses write their own fields first.
     */
    @Override
    public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
        for (byte[] field : unknownFields) {
            output.writeRawBytes(field);
        }
    }

    /**
     * Size of the kept unknown fields; subclasses add their own fields.
     */
    protected int computeSerializedSize() {
        int size = 0;
        for (byte[] field : unknownFields) {
            size += field.length;
        }
        return size;
    }

    /**
     * Keeps the field whose tag was just read as an unknown field. Returns false when the tag
     * ends a group, so that the caller stops decoding.
     */
    protected boolean parseField(ProtoReader input, int tag) {
        int start = input.getPosition();
        if (!input.skipField(tag)) {
            return false;
        }
        byte[] value = input.getData(start, input.getPosition() - start);
        byte[] field = new byte[CodedOutputByteBufferNano.computeRawVarint32Size(tag) + value.length];
        try {
            CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(field);
            out.writeRawVarint32(tag);
            out.writeRawBytes(value);
        } catch (IOException e) {
            throw new ProtoException(e);
        }
        unknownFields.add(field);
        return true;
    }

    @Override
    public abstract MessageLite mergeFrom(ProtoReader input);
}
