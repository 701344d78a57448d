/*
 * Checks the wire encoding of the Messages classes by writing each message with ProtoWriter into a
 * byte array and reading it back with ProtoReader through mergeFrom. The tests cover round trips
 * of strings, repeated entries, 64-bit and boolean fields, which default values are left out,
 * unknown fields carried through a parse and a new write, enum numbers outside the known set, and
 * truncated input. Each test builds its own messages, so no state passes between them.
 */
package app.proto.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class MessagesTest {

    /**
     * The array is exactly getSerializedSize bytes long, so any mismatch between the computed size
     * and the bytes writeTo produces shows up in the array comparisons below.
     */
    private static byte[] encode(MessageLite message) throws Exception {
        byte[] bytes = new byte[message.getSerializedSize()];
        message.writeTo(new ProtoWriter(bytes));
        return bytes;
    }

    /**
     * Fills a KeyValue by setting its public fields directly.
     */
    private static Messages.KeyValue keyValue(String key, String value) {
        Messages.KeyValue entry = new Messages.KeyValue();
        entry.key = key;
        entry.value = value;
        return entry;
    }

    @Test
    public void roundTripKeepsEveryFieldKind() throws Exception {
        Messages.MediaBundle bundle = new Messages.MediaBundle();
        // The é makes the string 8 characters but 9 UTF-8 bytes, so a length prefix taken from the
        // character count would misframe it.
        bundle.artist = "Artist \u00e9";
        // The null element and the entry with an empty value probe repeated fields: the read-back
        // length of 2 shows the null is skipped on write, while the year entry still comes back.
        bundle.items = new Messages.KeyValue[] {keyValue("genre", "jazz"), null, keyValue("year", "")};
        // 1L << 40 is 1,099,511,627,776, beyond 32 bits, so a varint cut down to an int would fail
        // the duration check.
        bundle.durationMs = 1L << 40;
        bundle.explicit = true;
        byte[] bytes = encode(bundle);

        Messages.MediaBundle read = new Messages.MediaBundle();
        read.mergeFrom(new ProtoReader(bytes));
        assertEquals("Artist \u00e9", read.artist);
        assertEquals(2, read.items.length);
        assertEquals("genre", read.items[0].key);
        assertEquals("jazz", read.items[0].value);
        assertEquals("year", read.items[1].key);
        assertEquals(1L << 40, read.durationMs);
        assertTrue(read.explicit);
        // A second merge appends the repeated entries after those already held.
        read.mergeFrom(new ProtoReader(bytes));
        // 2 entries from the first merge plus 2 from the second give 4, the last being year again.
        assertEquals(4, read.items.length);
        assertEquals("year", read.items[3].key);

        // StatusReport pairs a string with an enum-typed code set to the known number 2.
        Messages.StatusReport report = new Messages.StatusReport();
        report.message = "done";
        report.code = 2;
        Messages.StatusReport readReport = new Messages.StatusReport();
        readReport.mergeFrom(new ProtoReader(encode(report)));
        assertEquals("done", readReport.message);
        assertEquals(2, readReport.code);
    }

    @Test
    public void defaultValuesAreLeftOutButFieldOneIsWritten() throws Exception {
        // All three fields hold their defaults.
        Messages.LogEntry entry = new Messages.LogEntry();
        entry.actor = "";
        entry.success = false;
        entry.occurredAt = 0L;
        // Only field 1 as an empty string: tag 1<<3|2, length 0.
        assertArrayEquals(new byte[] {10, 0}, encode(entry));
        // UserProfile leaves out an empty field 1 as well.
        assertEquals(0, encode(new Messages.UserProfile()).length);
    }

    @Test
    public void unknownFieldIsKeptThroughParseAndWrite() throws Exception {
        Messages.MediaBundle bundle = new Messages.MediaBundle();
        bundle.artist = "kept";
        bundle.album = "also kept";
        // ContactRecord has no field 3; its field 4 is a string like MediaBundle's album.
        Messages.ContactRecord record = new Messages.ContactRecord();
        // Fields match by number, not by name, so album's bytes land in description while artist
        // has no match and is held as an unknown field.
        record.mergeFrom(new ProtoReader(encode(bundle)));
        assertEquals("also kept", record.description);

        Messages.MediaBundle back = new Messages.MediaBundle();
        // The artist check passes only if encoding the record writes the held unknown field back
        // out.
        back.mergeFrom(new ProtoReader(encode(record)));
        assertEquals("kept", back.artist);
        assertEquals("also kept", back.album);
    }

    @Test
    public void unknownEnumNumberIsRejectedAndKeptAsUnknownField() throws Exception {
        // fromNumber must throw IllegalArgumentException for a number with no constant.
        try {
            EnumValues.fromNumber(7);
            fail("7 is no status code");
        } catch (IllegalArgumentException expected) {
        }
        Messages.StatusReport report = new Messages.StatusReport();
        // code is a plain int, so 7 can be set and encoded although no constant has that number.
        report.code = 7;
        byte[] bytes = encode(report);
        Messages.StatusReport read = new Messages.StatusReport();
        read.mergeFrom(new ProtoReader(bytes));
        // The unrecognised number leaves code at its default 0, yet the identical re-encoding
        // shows the original bytes were kept as an unknown field.
        assertEquals(0, read.code);
        assertArrayEquals(bytes, encode(read));
    }

    @Test(expected = ProtoException.class)
    public void truncatedInputThrowsProtoException() throws Exception {
        Messages.MediaBundle bundle = new Messages.MediaBundle();
        bundle.artist = "cut short";
        byte[] bytes = encode(bundle);
        // Cutting off the final two bytes leaves a field that promises more bytes than remain, and
        // the reader must throw ProtoException rather than return partial data.
        new Messages.MediaBundle().mergeFrom(new ProtoReader(Arrays.copyOf(bytes, bytes.length - 2)));
    }
}
