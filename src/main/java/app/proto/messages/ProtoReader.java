package app.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * Reads fields in the protocol buffer wire format from a byte array. Malformed input throws
 * {@link ProtoException}.
 */
public final class ProtoReader {

    final CodedInputByteBufferNano in;

    public ProtoReader(byte[] buffer) {
        in = CodedInputByteBufferNano.newInstance(buffer);
    }

    /**
     * Returns the next tag, or 0 at the end of the input or of the message being read.
     */
    public int readTag() {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }

    public String readString() {
        try {
            return in.readString();
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }

    public boolean readBool() {
        try {
            return in.readBool();
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }

    public long readLong() {
        try {
            return in.readInt64();
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }

    public int readInt() {
        try {
            return in.readInt32();
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }

    /**
     * Reads a length-delimited message into the given one.
     */
    public void readMessage(MessageLite message) {
        try {
            int oldLimit = in.pushLimit(in.readRawVarint32());
            message.mergeFrom(this);
            in.checkLastTagWas(0);
            in.popLimit(oldLimit);
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }

    public int getPosition() {
        return in.getPosition();
    }

    public void setPosition(int position) {
        in.rewindToPosition(position);
    }

    /**
     * Skips the value of a field whose tag was just read; false for an end-group tag.
     */
    boolean skipField(int tag) {
        try {
            return in.skipField(tag);
        } catch (IOException e) {
            throw new ProtoException(e);
        }
    }

    byte[] getData(int offset, int length) {
        return in.getData(offset, length);
    }
}
