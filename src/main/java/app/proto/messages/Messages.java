/*
 * Encodes and decodes a set of message classes in the protocol buffer wire format, reading through
 * ProtoReader and writing through ProtoWriter. Each nested class holds its fields with
 * empty-string, zero or false defaults. writeTo emits the fields in ascending field-number order,
 * mostly skipping default values, and then lets the superclass write its own share.
 * computeSerializedSize repeats the same conditions so that its byte count matches what writeTo
 * produces. mergeFrom loops over incoming tags, matches each against the combined field-number and
 * wire-type value, overwrites scalar fields, appends to repeated arrays and passes any other tag
 * to the inherited parseField.
 */
package app.proto.messages;

/**
 * Protocol buffer message classes.
 */
public final class Messages {

    // -------------------- DeviceInfo --------------------

    public static final class DeviceInfo extends AbstractMessage<DeviceInfo> {

        /**
         * Field 1, declared with wire type 2. writeTo emits it whatever its value and
         * computeSerializedSize counts it unconditionally, so even an empty id costs bytes on the
         * wire; mergeFrom sets it from tag 10.
         */
        private String deviceId = "";
        public String model = "";
        public String osVersion = "";
        public String locale = "";
        public String carrier = "";
        /**
         * Field 6 uses the varint wire type. Only a true value is written, so a decoded false and
         * a missing field both leave this at its default.
         */
        private boolean rooted = false;
        public String appVersion = "";
        private String buildTag = "";
        /**
         * Field 9 is written only when nonzero, so a zero timestamp is never sent and reads back
         * as the default.
         */
        private long timestamp = 0L;
        private String region = "";
        public String networkType = "";
        /**
         * Field 12; like timestamp, it is skipped on write when zero and read back with readLong
         * from tag 96.
         */
        public long uptime = 0L;

        /**
         * Sets cachedSize to -1, a value that no real size can take because every byte count
         * computed below is a sum of non-negative terms.
         */
        public DeviceInfo() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Unlike every other field in this message, field 1 has no null or empty test before
            // it is written.
            output.writeString(1, deviceId);
            // Null and empty strings are both treated as absent. computeSerializedSize uses the
            // identical test, which keeps the counted bytes equal to the written ones; changing
            // one side without the other breaks that match.
            if (model != null && !model.equals("")) {
                output.writeString(2, model);
            }
            if (osVersion != null && !osVersion.equals("")) {
                output.writeString(3, osVersion);
            }
            if (locale != null && !locale.equals("")) {
                output.writeString(4, locale);
            }
            if (carrier != null && !carrier.equals("")) {
                output.writeString(5, carrier);
            }
            // A boolean is written only when true, so writeBool here always receives true.
            if (rooted) {
                output.writeBool(6, rooted);
            }
            if (appVersion != null && !appVersion.equals("")) {
                output.writeString(7, appVersion);
            }
            if (buildTag != null && !buildTag.equals("")) {
                output.writeString(8, buildTag);
            }
            if (timestamp != 0L) {
                output.writeLong(9, timestamp);
            }
            if (region != null && !region.equals("")) {
                output.writeString(10, region);
            }
            if (networkType != null && !networkType.equals("")) {
                output.writeString(11, networkType);
            }
            if (uptime != 0L) {
                output.writeLong(12, uptime);
            }
            // The superclass part is written after all declared fields, so it follows field 12 in
            // the output.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass's byte count so that the total covers everything writeTo
            // emits, including what super.writeTo adds at the end.
            int size = super.computeSerializedSize();
            // Counted unconditionally to match the unconditional write of field 1 in writeTo.
            size += ProtoWriter.computeStringSize(1, deviceId);
            if (model != null && !model.equals("")) {
                size += ProtoWriter.computeStringSize(2, model);
            }
            if (osVersion != null && !osVersion.equals("")) {
                size += ProtoWriter.computeStringSize(3, osVersion);
            }
            if (locale != null && !locale.equals("")) {
                size += ProtoWriter.computeStringSize(4, locale);
            }
            if (carrier != null && !carrier.equals("")) {
                size += ProtoWriter.computeStringSize(5, carrier);
            }
            if (rooted) {
                // A true bool is the tag plus one varint byte holding 1. For field 6 the tag is
                // 48, which fits in one byte, so this adds 2.
                size += ProtoWriter.computeTagSize(6) + 1;
            }
            if (appVersion != null && !appVersion.equals("")) {
                size += ProtoWriter.computeStringSize(7, appVersion);
            }
            if (buildTag != null && !buildTag.equals("")) {
                size += ProtoWriter.computeStringSize(8, buildTag);
            }
            if (timestamp != 0L) {
                // A long is sized by computeLongSize because its varint length depends on the
                // value, from 1 byte for small values upward.
                size += ProtoWriter.computeLongSize(9, timestamp);
            }
            if (region != null && !region.equals("")) {
                size += ProtoWriter.computeStringSize(10, region);
            }
            if (networkType != null && !networkType.equals("")) {
                size += ProtoWriter.computeStringSize(11, networkType);
            }
            if (uptime != 0L) {
                size += ProtoWriter.computeLongSize(12, uptime);
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            // Reads one field per iteration until a tag of 0 arrives or parseField declines a tag.
            // Fields that appear more than once simply overwrite the earlier value.
            while (true) {
                // Each tag packs the field number and wire type as (field << 3) | wireType. For
                // example, 10 is field 1 with wire type 2 (length-delimited), and 48 is field 6
                // with wire type 0 (varint).
                int tag = input.readTag();
                switch (tag) {
                    // No valid field produces tag 0, so it marks the end of the input and the
                    // merged message is returned.
                    case 0: return this;
                    case 10:
                        deviceId = input.readString();
                        break;
                    case 18:
                        model = input.readString();
                        break;
                    case 26:
                        osVersion = input.readString();
                        break;
                    case 34:
                        locale = input.readString();
                        break;
                    case 42:
                        carrier = input.readString();
                        break;
                    // Tag 48 is 6 * 8 + 0: field 6 read as a varint bool.
                    case 48:
                        rooted = input.readBool();
                        break;
                    case 58:
                        appVersion = input.readString();
                        break;
                    case 66:
                        buildTag = input.readString();
                        break;
                    case 72:
                        // Tag 72 is 9 * 8 + 0: field 9 read as a varint long.
                        timestamp = input.readLong();
                        break;
                    case 82:
                        region = input.readString();
                        break;
                    case 90:
                        networkType = input.readString();
                        break;
                    case 96:
                        uptime = input.readLong();
                        break;
                    // Tags not matched above, including a known field number arriving with a
                    // different wire type, go to the inherited parseField. A false result stops
                    // the merge and returns this message as filled so far.
                    default:
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- SessionToken --------------------

    public static final class SessionToken extends AbstractMessage<SessionToken> {

        /**
         * Field 1, written without an emptiness check, so writeTo and computeSerializedSize both
         * include it even when it is empty.
         */
        private String requestId = "";
        public String path = "";
        public String query = "";
        /**
         * Field 4, written only when nonzero and decoded from tag 32 (4 * 8 + 0).
         */
        public long deadline = 0L;
        /**
         * Field 5, written only when true. The size side adds computeTagSize(5) + 1, which is two
         * bytes because tag 40 fits in one.
         */
        public boolean cached = false;

        /**
         * Starts cachedSize at -1, a value no computed byte count can equal.
         */
        public SessionToken() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Written unconditionally, matching the unconditional size term for field 1 below.
            output.writeString(1, requestId);
            if (path != null && !path.equals("")) {
                output.writeString(2, path);
            }
            if (query != null && !query.equals("")) {
                output.writeString(3, query);
            }
            if (deadline != 0L) {
                output.writeLong(4, deadline);
            }
            if (cached) {
                output.writeBool(5, cached);
            }
            // The superclass share is written last, after field 5.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Begins with the superclass's byte count; each later term must use the same condition
            // as the matching write in writeTo.
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, requestId);
            if (path != null && !path.equals("")) {
                size += ProtoWriter.computeStringSize(2, path);
            }
            if (query != null && !query.equals("")) {
                size += ProtoWriter.computeStringSize(3, query);
            }
            if (deadline != 0L) {
                size += ProtoWriter.computeLongSize(4, deadline);
            }
            if (cached) {
                // One tag byte for field 5 plus the single value byte of a true bool.
                size += ProtoWriter.computeTagSize(5) + 1;
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            // Loops until tag 0 or until parseField returns false. Repeated occurrences of a
            // scalar field keep only the last value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        requestId = input.readString();
                        break;
                    case 18:
                        path = input.readString();
                        break;
                    case 26:
                        query = input.readString();
                        break;
                    // Tag 32 is 4 * 8 + 0, field 4 as a varint long.
                    case 32:
                        deadline = input.readLong();
                        break;
                    // Tag 40 is 5 * 8 + 0, field 5 as a varint bool.
                    case 40:
                        cached = input.readBool();
                        break;
                    default:
                        // Anything else, including a known field with an unexpected wire type, is
                        // handed to the inherited parseField, and a false return ends the merge.
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- UserProfile --------------------

    public static final class UserProfile extends AbstractMessage<UserProfile> {

        /**
         * Field 1. Unlike the first field of the other messages here, it is written and sized only
         * when non-null and non-empty.
         */
        private String sessionId = "";
        public String title = "";
        public String body = "";
        private boolean pinned = false;
        private String author = "";
        private String category = "";
        /**
         * A field named tag. In mergeFrom a local variable of the same name hides it, so it must
         * be reached there as this.tag.
         */
        private String tag = "";
        private String source = "";
        private String url = "";
        private String thumbnail = "";
        public String summary = "";
        private String language = "";
        private String format = "";
        private String encoding = "";
        private String license = "";
        /**
         * Field 16 is the first field whose tag, 16 * 8 + 2 = 130, needs two varint bytes.
         * computeStringSize is given the field number and so accounts for that.
         */
        private String copyright = "";
        public String version = "";
        private boolean archived = false;
        public String owner = "";
        public String parent = "";
        private String slug = "";
        private String etag = "";
        /**
         * Repeated field 24. It starts as the shared empty array, and mergeFrom replaces it with a
         * new array rather than writing into it.
         */
        private String[] labels = WireUtil.EMPTY_STRINGS;
        public boolean published = false;
        private String createdBy = "";
        private String updatedBy = "";
        public String reviewer = "";
        private String notes = "";
        private long createdAt = 0L;
        private String timezone = "";
        public boolean featured = false;
        private String banner = "";
        public String icon = "";
        public long sortKey = 0L;
        public String section = "";
        private String kind = "";
        public String status = "";
        private String reference = "";
        /**
         * Field 40, decoded from tag 320 (40 * 8 + 0), which needs two bytes.
         */
        public boolean hidden = false;

        /**
         * Starts cachedSize at -1, a value that no sum of non-negative field sizes can reach.
         */
        public UserProfile() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Skipped when null or empty, so a default profile emits no bytes for its own fields
            // and only the superclass share remains.
            if (sessionId != null && !sessionId.equals("")) {
                output.writeString(1, sessionId);
            }
            if (title != null && !title.equals("")) {
                output.writeString(2, title);
            }
            if (body != null && !body.equals("")) {
                output.writeString(3, body);
            }
            if (pinned) {
                output.writeBool(4, pinned);
            }
            if (author != null && !author.equals("")) {
                output.writeString(5, author);
            }
            if (category != null && !category.equals("")) {
                output.writeString(6, category);
            }
            // No local named tag exists in writeTo, so this reads the field and emits it as field
            // 7.
            if (tag != null && !tag.equals("")) {
                output.writeString(7, tag);
            }
            if (source != null && !source.equals("")) {
                output.writeString(8, source);
            }
            if (url != null && !url.equals("")) {
                output.writeString(9, url);
            }
            if (thumbnail != null && !thumbnail.equals("")) {
                output.writeString(10, thumbnail);
            }
            if (summary != null && !summary.equals("")) {
                output.writeString(11, summary);
            }
            if (language != null && !language.equals("")) {
                output.writeString(12, language);
            }
            if (format != null && !format.equals("")) {
                output.writeString(13, format);
            }
            if (encoding != null && !encoding.equals("")) {
                output.writeString(14, encoding);
            }
            if (license != null && !license.equals("")) {
                output.writeString(15, license);
            }
            if (copyright != null && !copyright.equals("")) {
                output.writeString(16, copyright);
            }
            if (version != null && !version.equals("")) {
                output.writeString(17, version);
            }
            if (archived) {
                output.writeBool(18, archived);
            }
            if (owner != null && !owner.equals("")) {
                output.writeString(19, owner);
            }
            if (parent != null && !parent.equals("")) {
                output.writeString(20, parent);
            }
            if (slug != null && !slug.equals("")) {
                output.writeString(21, slug);
            }
            if (etag != null && !etag.equals("")) {
                // etag is field 23, decoded from tag 186 (23 * 8 + 2).
                output.writeString(23, etag);
            }
            // Each non-null label is written as its own field-24 entry, one after another. Null
            // elements are dropped, so the count decoded on the other side can be smaller than the
            // array length.
            if (labels != null && labels.length > 0) {
                for (int i = 0; i < labels.length; i++) {
                    if (labels[i] != null) {
                        output.writeString(24, labels[i]);
                    }
                }
            }
            if (published) {
                output.writeBool(25, published);
            }
            if (createdBy != null && !createdBy.equals("")) {
                output.writeString(26, createdBy);
            }
            if (updatedBy != null && !updatedBy.equals("")) {
                output.writeString(27, updatedBy);
            }
            if (reviewer != null && !reviewer.equals("")) {
                output.writeString(28, reviewer);
            }
            if (notes != null && !notes.equals("")) {
                output.writeString(29, notes);
            }
            if (createdAt != 0L) {
                output.writeLong(30, createdAt);
            }
            if (timezone != null && !timezone.equals("")) {
                output.writeString(31, timezone);
            }
            if (featured) {
                output.writeBool(32, featured);
            }
            if (banner != null && !banner.equals("")) {
                output.writeString(33, banner);
            }
            if (icon != null && !icon.equals("")) {
                output.writeString(34, icon);
            }
            if (sortKey != 0L) {
                output.writeLong(35, sortKey);
            }
            if (section != null && !section.equals("")) {
                output.writeString(36, section);
            }
            if (kind != null && !kind.equals("")) {
                output.writeString(37, kind);
            }
            if (status != null && !status.equals("")) {
                output.writeString(38, status);
            }
            if (reference != null && !reference.equals("")) {
                output.writeString(39, reference);
            }
            if (hidden) {
                output.writeBool(40, hidden);
            }
            // The superclass share is written last, after field 40.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts with the superclass's byte count. Every condition below mirrors the one on
            // the same field in writeTo.
            int size = super.computeSerializedSize();
            if (sessionId != null && !sessionId.equals("")) {
                size += ProtoWriter.computeStringSize(1, sessionId);
            }
            if (title != null && !title.equals("")) {
                size += ProtoWriter.computeStringSize(2, title);
            }
            if (body != null && !body.equals("")) {
                size += ProtoWriter.computeStringSize(3, body);
            }
            if (pinned) {
                // Field 4's tag, 32, fits in one byte, so a true pinned adds 2 bytes.
                size += ProtoWriter.computeTagSize(4) + 1;
            }
            if (author != null && !author.equals("")) {
                size += ProtoWriter.computeStringSize(5, author);
            }
            if (category != null && !category.equals("")) {
                size += ProtoWriter.computeStringSize(6, category);
            }
            if (tag != null && !tag.equals("")) {
                size += ProtoWriter.computeStringSize(7, tag);
            }
            if (source != null && !source.equals("")) {
                size += ProtoWriter.computeStringSize(8, source);
            }
            if (url != null && !url.equals("")) {
                size += ProtoWriter.computeStringSize(9, url);
            }
            if (thumbnail != null && !thumbnail.equals("")) {
                size += ProtoWriter.computeStringSize(10, thumbnail);
            }
            if (summary != null && !summary.equals("")) {
                size += ProtoWriter.computeStringSize(11, summary);
            }
            if (language != null && !language.equals("")) {
                size += ProtoWriter.computeStringSize(12, language);
            }
            if (format != null && !format.equals("")) {
                size += ProtoWriter.computeStringSize(13, format);
            }
            if (encoding != null && !encoding.equals("")) {
                size += ProtoWriter.computeStringSize(14, encoding);
            }
            if (license != null && !license.equals("")) {
                size += ProtoWriter.computeStringSize(15, license);
            }
            if (copyright != null && !copyright.equals("")) {
                size += ProtoWriter.computeStringSize(16, copyright);
            }
            if (version != null && !version.equals("")) {
                size += ProtoWriter.computeStringSize(17, version);
            }
            if (archived) {
                // Field 18's tag, 144, needs two varint bytes, so a true archived adds 3 bytes.
                size += ProtoWriter.computeTagSize(18) + 1;
            }
            if (owner != null && !owner.equals("")) {
                size += ProtoWriter.computeStringSize(19, owner);
            }
            if (parent != null && !parent.equals("")) {
                size += ProtoWriter.computeStringSize(20, parent);
            }
            if (slug != null && !slug.equals("")) {
                size += ProtoWriter.computeStringSize(21, slug);
            }
            if (etag != null && !etag.equals("")) {
                size += ProtoWriter.computeStringSize(23, etag);
            }
            // Sums the labels by hand instead of calling computeStringSize per element: the string
            // costs from computeUtf8Size go into rep, and the non-null elements are counted so
            // their tags can be added once.
            if (labels != null && labels.length > 0) {
                int rep = 0;
                int count = 0;
                for (int i = 0; i < labels.length; i++) {
                    if (labels[i] != null) {
                        count += 1;
                        rep += ProtoWriter.computeUtf8Size(labels[i]);
                    }
                }
                size += rep;
                // Each label's tag, 194 (24 * 8 + 2), is at least 128 and so takes two varint
                // bytes. For example, three labels with one null give count 2 and add 4 tag bytes.
                size += count * 2;
            }
            if (published) {
                size += ProtoWriter.computeTagSize(25) + 1;
            }
            if (createdBy != null && !createdBy.equals("")) {
                size += ProtoWriter.computeStringSize(26, createdBy);
            }
            if (updatedBy != null && !updatedBy.equals("")) {
                size += ProtoWriter.computeStringSize(27, updatedBy);
            }
            if (reviewer != null && !reviewer.equals("")) {
                size += ProtoWriter.computeStringSize(28, reviewer);
            }
            if (notes != null && !notes.equals("")) {
                size += ProtoWriter.computeStringSize(29, notes);
            }
            if (createdAt != 0L) {
                size += ProtoWriter.computeLongSize(30, createdAt);
            }
            if (timezone != null && !timezone.equals("")) {
                size += ProtoWriter.computeStringSize(31, timezone);
            }
            if (featured) {
                // Field 32's tag, 256, takes two bytes, so a true featured adds 3 bytes.
                size += ProtoWriter.computeTagSize(32) + 1;
            }
            if (banner != null && !banner.equals("")) {
                size += ProtoWriter.computeStringSize(33, banner);
            }
            if (icon != null && !icon.equals("")) {
                size += ProtoWriter.computeStringSize(34, icon);
            }
            if (sortKey != 0L) {
                size += ProtoWriter.computeLongSize(35, sortKey);
            }
            if (section != null && !section.equals("")) {
                size += ProtoWriter.computeStringSize(36, section);
            }
            if (kind != null && !kind.equals("")) {
                size += ProtoWriter.computeStringSize(37, kind);
            }
            if (status != null && !status.equals("")) {
                size += ProtoWriter.computeStringSize(38, status);
            }
            if (reference != null && !reference.equals("")) {
                size += ProtoWriter.computeStringSize(39, reference);
            }
            if (hidden) {
                size += ProtoWriter.computeTagSize(40) + 1;
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            while (true) {
                // This local tag hides the field of the same name for the rest of the method.
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        sessionId = input.readString();
                        break;
                    case 18:
                        title = input.readString();
                        break;
                    case 26:
                        body = input.readString();
                        break;
                    case 32:
                        pinned = input.readBool();
                        break;
                    case 42:
                        author = input.readString();
                        break;
                    case 50:
                        category = input.readString();
                        break;
                    case 58:
                        // this.tag is needed because the bare name tag here would refer to the
                        // loop's local variable, not the field.
                        this.tag = input.readString();
                        break;
                    case 66:
                        source = input.readString();
                        break;
                    case 74:
                        url = input.readString();
                        break;
                    case 82:
                        thumbnail = input.readString();
                        break;
                    case 90:
                        summary = input.readString();
                        break;
                    case 98:
                        language = input.readString();
                        break;
                    case 106:
                        format = input.readString();
                        break;
                    case 114:
                        encoding = input.readString();
                        break;
                    case 122:
                        license = input.readString();
                        break;
                    // Tag 130 is 16 * 8 + 2: field 16 with a two-byte tag.
                    case 130:
                        copyright = input.readString();
                        break;
                    case 138:
                        version = input.readString();
                        break;
                    // Tag 144 is 18 * 8 + 0, the varint bool archived.
                    case 144:
                        archived = input.readBool();
                        break;
                    case 154:
                        owner = input.readString();
                        break;
                    case 162:
                        parent = input.readString();
                        break;
                    case 170:
                        slug = input.readString();
                        break;
                    case 186:
                        etag = input.readString();
                        break;
                    // Tag 194 is field 24, length-delimited. The whole run of consecutive labels
                    // is read in one step, and the new elements are appended after any labels
                    // already held.
                    case 194: {
                        // The count from WireUtil.countRepeated sets how many new slots the array
                        // gets. The loop below then expects exactly that many label values, with
                        // tag 194 between each pair.
                        int len = WireUtil.countRepeated(input, 194);
                        int oldLen = (labels == null ? 0 : labels.length);
                        // Example: with 2 existing labels and len 3, newArr has 5 slots. Slots 0–1
                        // are copied, the loop fills slots 2–3, and the last read fills slot 4.
                        String[] newArr = new String[oldLen + len];
                        if (oldLen != 0) {
                            System.arraycopy(labels, 0, newArr, 0, oldLen);
                        }
                        int i = oldLen;
                        // Each pass reads one label and then consumes the tag that precedes the
                        // next label. The final label is read after the loop, so no tag is
                        // consumed after it and the outer readTag sees the next field.
                        while (i < newArr.length - 1) {
                            newArr[i] = input.readString();
                            input.readTag();
                            i += 1;
                        }
                        newArr[i] = input.readString();
                        // The old array is replaced, not modified, so the shared empty default
                        // array is never written into.
                        labels = newArr;
                        break;
                    }
                    case 200:
                        published = input.readBool();
                        break;
                    case 210:
                        createdBy = input.readString();
                        break;
                    case 218:
                        updatedBy = input.readString();
                        break;
                    case 226:
                        reviewer = input.readString();
                        break;
                    case 234:
                        notes = input.readString();
                        break;
                    case 240:
                        createdAt = input.readLong();
                        break;
                    case 250:
                        timezone = input.readString();
                        break;
                    // Tag 256 is 32 * 8 + 0, field 32 as a varint bool.
                    case 256:
                        featured = input.readBool();
                        break;
                    case 266:
                        banner = input.readString();
                        break;
                    case 274:
                        icon = input.readString();
                        break;
                    case 280:
                        sortKey = input.readLong();
                        break;
                    case 290:
                        section = input.readString();
                        break;
                    case 298:
                        kind = input.readString();
                        break;
                    case 306:
                        status = input.readString();
                        break;
                    case 314:
                        reference = input.readString();
                        break;
                    // Tag 320 is 40 * 8 + 0, the last field handled before falling through to
                    // parseField.
                    case 320:
                        hidden = input.readBool();
                        break;
                    default:
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- ContactRecord --------------------

    public static final class ContactRecord extends AbstractMessage<ContactRecord> {

        /**
         * Field 1, written and sized with no emptiness check.
         */
        private String key = "";
        public String name = "";
        public String description = "";
        public String path = "";
        public String kind = "";
        /**
         * Field 7. In computeSerializedSize a local named size hides this field, so there it is
         * read as this.size.
         */
        public long size = 0L;
        private String checksum = "";

        /**
         * Starts cachedSize at -1, a value no computed size can equal.
         */
        public ContactRecord() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Written unconditionally, matching the unconditional size term for field 1.
            output.writeString(1, key);
            if (name != null && !name.equals("")) {
                output.writeString(2, name);
            }
            if (description != null && !description.equals("")) {
                // description is field 4, decoded from tag 34 (4 * 8 + 2).
                output.writeString(4, description);
            }
            if (path != null && !path.equals("")) {
                output.writeString(5, path);
            }
            if (kind != null && !kind.equals("")) {
                output.writeString(6, kind);
            }
            // No local shadows the field here, so this tests the message's own size value.
            if (size != 0L) {
                output.writeLong(7, size);
            }
            if (checksum != null && !checksum.equals("")) {
                output.writeString(8, checksum);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This local size accumulates the byte count and hides the field of the same name
            // until the method returns.
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, key);
            if (name != null && !name.equals("")) {
                size += ProtoWriter.computeStringSize(2, name);
            }
            if (description != null && !description.equals("")) {
                size += ProtoWriter.computeStringSize(4, description);
            }
            if (path != null && !path.equals("")) {
                size += ProtoWriter.computeStringSize(5, path);
            }
            if (kind != null && !kind.equals("")) {
                size += ProtoWriter.computeStringSize(6, kind);
            }
            // this.size is required: the bare name would test the running byte total instead of
            // the field.
            if (this.size != 0L) {
                size += ProtoWriter.computeLongSize(7, this.size);
            }
            if (checksum != null && !checksum.equals("")) {
                size += ProtoWriter.computeStringSize(8, checksum);
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    case 34:
                        description = input.readString();
                        break;
                    case 42:
                        path = input.readString();
                        break;
                    case 50:
                        kind = input.readString();
                        break;
                    // Tag 56 is 7 * 8 + 0. mergeFrom has no local named size, so this assigns the
                    // field.
                    case 56:
                        size = input.readLong();
                        break;
                    case 66:
                        checksum = input.readString();
                        break;
                    default:
                        // Unmatched tags go to the inherited parseField, and a false result ends
                        // the merge.
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- MediaBundle --------------------

    public static final class MediaBundle extends AbstractMessage<MediaBundle> {

        private String ownerId = "";
        private String title = "";
        public String artist = "";
        public String album = "";
        /**
         * Repeated string field 5. It starts as the shared empty array and is replaced, never
         * modified, when values are merged in.
         */
        private String[] tags = WireUtil.EMPTY_STRINGS;
        public String uri = "";
        /**
         * Repeated embedded KeyValue messages, field 7. It starts as an empty array from
         * KeyValue.newArray.
         */
        public KeyValue[] items = KeyValue.newArray();
        private String mimeType = "";
        public String caption = "";
        public String thumbnailUri = "";
        public long durationMs = 0L;
        public String source = "";
        public boolean explicit = false;

        /**
         * Starts cachedSize at -1, a value no computed size can take.
         */
        public MediaBundle() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Field 1 is written with no emptiness check, matching its unconditional size term.
            output.writeString(1, ownerId);
            if (title != null && !title.equals("")) {
                output.writeString(2, title);
            }
            if (artist != null && !artist.equals("")) {
                output.writeString(3, artist);
            }
            if (album != null && !album.equals("")) {
                output.writeString(4, album);
            }
            // Each non-null tag is written as its own field-5 entry, and null elements are
            // skipped.
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    if (tags[i] != null) {
                        output.writeString(5, tags[i]);
                    }
                }
            }
            if (uri != null && !uri.equals("")) {
                output.writeString(6, uri);
            }
            // Each non-null item is written as a separate length-delimited field-7 entry carrying
            // one encoded KeyValue.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        output.writeMessage(7, items[i]);
                    }
                }
            }
            if (mimeType != null && !mimeType.equals("")) {
                output.writeString(8, mimeType);
            }
            if (caption != null && !caption.equals("")) {
                output.writeString(9, caption);
            }
            if (thumbnailUri != null && !thumbnailUri.equals("")) {
                output.writeString(10, thumbnailUri);
            }
            if (durationMs != 0L) {
                output.writeLong(11, durationMs);
            }
            if (source != null && !source.equals("")) {
                output.writeString(12, source);
            }
            if (explicit) {
                output.writeBool(13, explicit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass's byte count. Each term below uses the same condition as
            // the matching write.
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, ownerId);
            if (title != null && !title.equals("")) {
                size += ProtoWriter.computeStringSize(2, title);
            }
            if (artist != null && !artist.equals("")) {
                size += ProtoWriter.computeStringSize(3, artist);
            }
            if (album != null && !album.equals("")) {
                size += ProtoWriter.computeStringSize(4, album);
            }
            // Strings are summed with computeUtf8Size, and the tags are then added once per
            // non-null element.
            if (tags != null && tags.length > 0) {
                int rep = 0;
                int count = 0;
                for (int i = 0; i < tags.length; i++) {
                    if (tags[i] != null) {
                        count += 1;
                        rep += ProtoWriter.computeUtf8Size(tags[i]);
                    }
                }
                size += rep;
                // Field 5's tag, 42, fits in one varint byte, so each non-null tag adds one byte
                // on top of its string cost.
                size += count * 1;
            }
            if (uri != null && !uri.equals("")) {
                size += ProtoWriter.computeStringSize(6, uri);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        // computeMessageSize is called per item with field number 7 and is given
                        // the item itself, so the item's own size enters this total.
                        size += ProtoWriter.computeMessageSize(7, items[i]);
                    }
                }
            }
            if (mimeType != null && !mimeType.equals("")) {
                size += ProtoWriter.computeStringSize(8, mimeType);
            }
            if (caption != null && !caption.equals("")) {
                size += ProtoWriter.computeStringSize(9, caption);
            }
            if (thumbnailUri != null && !thumbnailUri.equals("")) {
                size += ProtoWriter.computeStringSize(10, thumbnailUri);
            }
            if (durationMs != 0L) {
                size += ProtoWriter.computeLongSize(11, durationMs);
            }
            if (source != null && !source.equals("")) {
                size += ProtoWriter.computeStringSize(12, source);
            }
            if (explicit) {
                size += ProtoWriter.computeTagSize(13) + 1;
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                // Tags combine field number and wire type; for example, 26 is field 3 (3 * 8 + 2).
                switch (tag) {
                    case 0: return this;
                    case 10:
                        ownerId = input.readString();
                        break;
                    case 18:
                        title = input.readString();
                        break;
                    case 26:
                        artist = input.readString();
                        break;
                    case 34:
                        album = input.readString();
                        break;
                    // Tag 42 is field 5, length-delimited. The run of consecutive tags is read in
                    // one step and appended after the existing ones.
                    case 42: {
                        int len = WireUtil.countRepeated(input, 42);
                        int oldLen = (tags == null ? 0 : tags.length);
                        String[] newArr = new String[oldLen + len];
                        if (oldLen != 0) {
                            System.arraycopy(tags, 0, newArr, 0, oldLen);
                        }
                        int i = oldLen;
                        // Reads one string and then the tag of the next element on each pass. The
                        // last string is read after the loop, so the following field's tag is left
                        // for the outer readTag.
                        while (i < newArr.length - 1) {
                            newArr[i] = input.readString();
                            input.readTag();
                            i += 1;
                        }
                        newArr[i] = input.readString();
                        tags = newArr;
                        break;
                    }
                    case 50:
                        uri = input.readString();
                        break;
                    // Tag 58 is field 7, length-delimited. The consecutive KeyValue entries are
                    // decoded in one step and appended after the current items.
                    case 58: {
                        int len = WireUtil.countRepeated(input, 58);
                        int oldLen = (items == null ? 0 : items.length);
                        KeyValue[] newArr = new KeyValue[oldLen + len];
                        if (oldLen != 0) {
                            System.arraycopy(items, 0, newArr, 0, oldLen);
                        }
                        int i = oldLen;
                        while (i < newArr.length - 1) {
                            // Each element gets a fresh KeyValue that input.readMessage fills from
                            // the next embedded payload, so decoded entries never share state with
                            // earlier ones.
                            newArr[i] = new KeyValue();
                            input.readMessage(newArr[i]);
                            input.readTag();
                            i += 1;
                        }
                        // The last element is decoded without consuming a following tag, so the
                        // next outer iteration reads the next field's tag.
                        newArr[i] = new KeyValue();
                        input.readMessage(newArr[i]);
                        items = newArr;
                        break;
                    }
                    case 66:
                        mimeType = input.readString();
                        break;
                    case 74:
                        caption = input.readString();
                        break;
                    case 82:
                        thumbnailUri = input.readString();
                        break;
                    // Tag 88 is 11 * 8 + 0, field 11 as a varint long.
                    case 88:
                        durationMs = input.readLong();
                        break;
                    case 98:
                        source = input.readString();
                        break;
                    // Tag 104 is 13 * 8 + 0, the varint bool explicit.
                    case 104:
                        explicit = input.readBool();
                        break;
                    default:
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- LogEntry --------------------

    public static final class LogEntry extends AbstractMessage<LogEntry> {

        /**
         * Field 1, written and sized regardless of its value.
         */
        private String eventId = "";
        public String actor = "";
        public String target = "";
        public String action = "";
        /**
         * Field 5, written only when nonzero and decoded from tag 40 (5 * 8 + 0).
         */
        public long occurredAt = 0L;
        public String details = "";
        /**
         * Field 7. Only true is written, so false and a missing field decode the same.
         */
        public boolean success = false;

        /**
         * Starts cachedSize at -1, a value no computed size can take.
         */
        public LogEntry() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Written unconditionally, matching the unconditional size term for field 1 below.
            output.writeString(1, eventId);
            if (actor != null && !actor.equals("")) {
                output.writeString(2, actor);
            }
            if (target != null && !target.equals("")) {
                output.writeString(3, target);
            }
            if (action != null && !action.equals("")) {
                output.writeString(4, action);
            }
            if (occurredAt != 0L) {
                output.writeLong(5, occurredAt);
            }
            if (details != null && !details.equals("")) {
                output.writeString(6, details);
            }
            if (success) {
                output.writeBool(7, success);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass's byte count, which covers what super.writeTo emits after
            // the declared fields.
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, eventId);
            if (actor != null && !actor.equals("")) {
                size += ProtoWriter.computeStringSize(2, actor);
            }
            if (target != null && !target.equals("")) {
                size += ProtoWriter.computeStringSize(3, target);
            }
            if (action != null && !action.equals("")) {
                size += ProtoWriter.computeStringSize(4, action);
            }
            if (occurredAt != 0L) {
                size += ProtoWriter.computeLongSize(5, occurredAt);
            }
            if (details != null && !details.equals("")) {
                size += ProtoWriter.computeStringSize(6, details);
            }
            if (success) {
                // Tag 56 for field 7 is one byte, so a true success adds 2 bytes.
                size += ProtoWriter.computeTagSize(7) + 1;
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                // Tags here run from 10 (field 1, length-delimited) to 56 (field 7, varint).
                switch (tag) {
                    case 0: return this;
                    case 10:
                        eventId = input.readString();
                        break;
                    case 18:
                        actor = input.readString();
                        break;
                    case 26:
                        target = input.readString();
                        break;
                    case 34:
                        action = input.readString();
                        break;
                    case 40:
                        occurredAt = input.readLong();
                        break;
                    case 50:
                        details = input.readString();
                        break;
                    case 56:
                        success = input.readBool();
                        break;
                    default:
                        // Any other tag goes to the inherited parseField, and a false result stops
                        // the merge.
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- ItemList --------------------

    public static final class ItemList extends AbstractMessage<ItemList> {

        /**
         * Field 1, written and sized unconditionally.
         */
        private String batchId = "";
        /**
         * Repeated embedded Item messages, field 2. It starts as an empty array from
         * Item.newArray.
         */
        public Item[] entries = Item.newArray();

        /**
         * Starts cachedSize at -1, a value no computed size can take.
         */
        public ItemList() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            output.writeString(1, batchId);
            // Each non-null entry is written as its own length-delimited field-2 record, and null
            // slots are skipped.
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    if (entries[i] != null) {
                        output.writeMessage(2, entries[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, batchId);
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    if (entries[i] != null) {
                        // Each non-null entry's size is added through computeMessageSize with
                        // field number 2, mirroring the writes above.
                        size += ProtoWriter.computeMessageSize(2, entries[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        batchId = input.readString();
                        break;
                    // Tag 18 is field 2, length-delimited. The run of consecutive entries is
                    // decoded and appended after the existing ones.
                    case 18: {
                        int len = WireUtil.countRepeated(input, 18);
                        int oldLen = (entries == null ? 0 : entries.length);
                        // Example: with one existing entry and len 2, newArr has 3 slots. Slot 0
                        // is copied, the loop fills slot 1, and the last read fills slot 2.
                        Item[] newArr = new Item[oldLen + len];
                        if (oldLen != 0) {
                            System.arraycopy(entries, 0, newArr, 0, oldLen);
                        }
                        int i = oldLen;
                        while (i < newArr.length - 1) {
                            // A fresh Item is created for each slot and filled by
                            // input.readMessage. The tag read after it must be the next entry's
                            // tag 18 for the count to hold.
                            newArr[i] = new Item();
                            input.readMessage(newArr[i]);
                            input.readTag();
                            i += 1;
                        }
                        // The final entry is decoded without reading another tag, leaving the
                        // following field's tag for the outer loop.
                        newArr[i] = new Item();
                        input.readMessage(newArr[i]);
                        entries = newArr;
                        break;
                    }
                    default:
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- StatusReport --------------------

    public static final class StatusReport extends AbstractMessage<StatusReport> {

        /**
         * Field 1, written and sized with no emptiness check.
         */
        private String traceId = "";
        public String stage = "";
        public String message = "";
        /**
         * Field 4, an int written with writeInt32 only when nonzero. On decode it is filled
         * through EnumValues.fromNumber rather than stored as read.
         */
        public int code = 0;

        /**
         * Starts cachedSize at -1, a value no computed size can take.
         */
        public StatusReport() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Written unconditionally, matching the unconditional size term for field 1.
            output.writeString(1, traceId);
            if (stage != null && !stage.equals("")) {
                output.writeString(2, stage);
            }
            if (message != null && !message.equals("")) {
                output.writeString(3, message);
            }
            if (code != 0) {
                output.writeInt32(4, code);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, traceId);
            if (stage != null && !stage.equals("")) {
                size += ProtoWriter.computeStringSize(2, stage);
            }
            if (message != null && !message.equals("")) {
                size += ProtoWriter.computeStringSize(3, message);
            }
            if (code != 0) {
                // Sized with computeInt32Size, the counterpart of the writeInt32 call in writeTo.
                size += ProtoWriter.computeInt32Size(4, code);
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        traceId = input.readString();
                        break;
                    case 18:
                        stage = input.readString();
                        break;
                    case 26:
                        message = input.readString();
                        break;
                    // Tag 32 is 4 * 8 + 0, the varint code field.
                    case 32: {
                        // Records the reader position just after the tag, before the value is
                        // consumed, so the value bytes can be read again if conversion fails.
                        int position = input.getPosition();
                        try {
                            // The raw int is passed through EnumValues.fromNumber, and code is
                            // assigned only if that call returns normally.
                            code = EnumValues.fromNumber(input.readInt());
                        } catch (IllegalArgumentException e) {
                            // Unrecognized value: rewind and keep it as an unknown field.
                            input.setPosition(position);
                            // Calls the inherited parseField with the same tag on the rewound
                            // input. Its boolean result is not checked here, and the loop goes on
                            // to the next tag.
                            parseField(input, tag);
                        }
                        break;
                    }
                    default:
                        // Other tags go to the superclass's parseField, and a false result ends
                        // the merge.
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- RequestOptions --------------------

    public static final class RequestOptions extends AbstractMessage<RequestOptions> {

        /**
         * Field 1, written and sized unconditionally.
         */
        private String clientId = "";
        public String scope = "";
        /**
         * Repeated string field 3. It starts as the shared empty array and is replaced on merge.
         */
        public String[] roles = WireUtil.EMPTY_STRINGS;
        public boolean strict = false;
        public String locale = "";
        public boolean verbose = false;
        /**
         * Field 7, written only when true and decoded from tag 56.
         */
        private boolean dryRun = false;
        private String token = "";
        /**
         * Repeated string field 9, handled like roles but with tag 74.
         */
        public String[] flags = WireUtil.EMPTY_STRINGS;

        /**
         * Starts cachedSize at -1, a value no computed size can take.
         */
        public RequestOptions() {
            cachedSize = -1;
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // Written unconditionally, matching the unconditional size term for field 1.
            output.writeString(1, clientId);
            if (scope != null && !scope.equals("")) {
                output.writeString(2, scope);
            }
            // Each non-null role is written as a separate field-3 entry, and null elements are
            // dropped.
            if (roles != null && roles.length > 0) {
                for (int i = 0; i < roles.length; i++) {
                    if (roles[i] != null) {
                        output.writeString(3, roles[i]);
                    }
                }
            }
            if (strict) {
                output.writeBool(4, strict);
            }
            if (locale != null && !locale.equals("")) {
                output.writeString(5, locale);
            }
            if (verbose) {
                output.writeBool(6, verbose);
            }
            if (dryRun) {
                output.writeBool(7, dryRun);
            }
            if (token != null && !token.equals("")) {
                output.writeString(8, token);
            }
            // Each non-null flag is written as a separate field-9 entry, so nulls in the array do
            // not reach the wire.
            if (flags != null && flags.length > 0) {
                for (int i = 0; i < flags.length; i++) {
                    if (flags[i] != null) {
                        output.writeString(9, flags[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass's byte count. The conditions below must stay in step with
            // writeTo.
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, clientId);
            if (scope != null && !scope.equals("")) {
                size += ProtoWriter.computeStringSize(2, scope);
            }
            if (roles != null && roles.length > 0) {
                int rep = 0;
                int count = 0;
                for (int i = 0; i < roles.length; i++) {
                    if (roles[i] != null) {
                        count += 1;
                        rep += ProtoWriter.computeUtf8Size(roles[i]);
                    }
                }
                size += rep;
                // Field 3's tag, 26, is one varint byte, so each non-null role adds one tag byte
                // to its string cost.
                size += count * 1;
            }
            if (strict) {
                size += ProtoWriter.computeTagSize(4) + 1;
            }
            if (locale != null && !locale.equals("")) {
                size += ProtoWriter.computeStringSize(5, locale);
            }
            if (verbose) {
                size += ProtoWriter.computeTagSize(6) + 1;
            }
            if (dryRun) {
                size += ProtoWriter.computeTagSize(7) + 1;
            }
            if (token != null && !token.equals("")) {
                size += ProtoWriter.computeStringSize(8, token);
            }
            if (flags != null && flags.length > 0) {
                int rep = 0;
                int count = 0;
                for (int i = 0; i < flags.length; i++) {
                    if (flags[i] != null) {
                        count += 1;
                        rep += ProtoWriter.computeUtf8Size(flags[i]);
                    }
                }
                size += rep;
                // Field 9's tag, 74, also fits in one byte. For example, two non-null flags add 2
                // tag bytes plus their computeUtf8Size totals.
                size += count * 1;
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        clientId = input.readString();
                        break;
                    case 18:
                        scope = input.readString();
                        break;
                    // Tag 26 is field 3, length-delimited. Consecutive roles are counted, read in
                    // one step and appended after existing ones.
                    case 26: {
                        int len = WireUtil.countRepeated(input, 26);
                        int oldLen = (roles == null ? 0 : roles.length);
                        String[] newArr = new String[oldLen + len];
                        if (oldLen != 0) {
                            System.arraycopy(roles, 0, newArr, 0, oldLen);
                        }
                        int i = oldLen;
                        // Reads each role and then the tag before the next. The last role is read
                        // after the loop so that its following tag stays unread.
                        while (i < newArr.length - 1) {
                            newArr[i] = input.readString();
                            input.readTag();
                            i += 1;
                        }
                        newArr[i] = input.readString();
                        roles = newArr;
                        break;
                    }
                    case 32:
                        strict = input.readBool();
                        break;
                    case 42:
                        locale = input.readString();
                        break;
                    case 48:
                        verbose = input.readBool();
                        break;
                    case 56:
                        dryRun = input.readBool();
                        break;
                    case 66:
                        token = input.readString();
                        break;
                    // Tag 74 is field 9, length-delimited. Flags are appended the same way as
                    // roles.
                    case 74: {
                        int len = WireUtil.countRepeated(input, 74);
                        int oldLen = (flags == null ? 0 : flags.length);
                        String[] newArr = new String[oldLen + len];
                        if (oldLen != 0) {
                            System.arraycopy(flags, 0, newArr, 0, oldLen);
                        }
                        int i = oldLen;
                        while (i < newArr.length - 1) {
                            newArr[i] = input.readString();
                            input.readTag();
                            i += 1;
                        }
                        // The last flag is read without consuming a tag, leaving the next field's
                        // tag for the outer readTag.
                        newArr[i] = input.readString();
                        flags = newArr;
                        break;
                    }
                    default:
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- KeyValue --------------------

    /**
     * One entry of MediaBundle.items: a key and its value.
     */
    public static final class KeyValue extends AbstractMessage<KeyValue> {

        /**
         * Field 1, written and sized even when empty.
         */
        public String key = "";
        /**
         * Field 2, written only when non-null and non-empty.
         */
        public String value = "";

        /**
         * Starts cachedSize at -1, a value no computed size can take.
         */
        public KeyValue() {
            cachedSize = -1;
        }

        /**
         * Gives a new zero-length array, used as the default for MediaBundle.items before anything
         * is merged in.
         */
        public static KeyValue[] newArray() {
            return new KeyValue[0];
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // key is written without an emptiness check, so every encoded KeyValue carries field
            // 1.
            output.writeString(1, key);
            if (value != null && !value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass's byte count. The unconditional key term matches the
            // unconditional write.
            int size = super.computeSerializedSize();
            size += ProtoWriter.computeStringSize(1, key);
            if (value != null && !value.equals("")) {
                size += ProtoWriter.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            // Reads key from tag 10 and value from tag 18 until tag 0 or until parseField returns
            // false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        value = input.readString();
                        break;
                    default:
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }

    // -------------------- Item --------------------

    /**
     * One entry of ItemList.entries: an item's id and name.
     */
    public static final class Item extends AbstractMessage<Item> {

        /**
         * Field 1, written and sized whether or not it is empty.
         */
        public String id = "";
        /**
         * Field 2, written only when non-null and non-empty.
         */
        public String name = "";

        /**
         * Starts cachedSize at -1, a value no computed size can take.
         */
        public Item() {
            cachedSize = -1;
        }

        /**
         * Gives a new zero-length array, used as the default for ItemList.entries.
         */
        public static Item[] newArray() {
            return new Item[0];
        }

        @Override
        public void writeTo(ProtoWriter output) throws Encoder.WriteException, ProtoException {
            // id is always written, even when empty.
            output.writeString(1, id);
            if (name != null && !name.equals("")) {
                output.writeString(2, name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted unconditionally to stay equal to the unconditional write of field 1.
            size += ProtoWriter.computeStringSize(1, id);
            if (name != null && !name.equals("")) {
                size += ProtoWriter.computeStringSize(2, name);
            }
            return size;
        }

        @Override
        public MessageLite mergeFrom(ProtoReader input) {
            // Reads id from tag 10 and name from tag 18. A tag of 0 ends the loop, and other tags
            // go to parseField, which can also stop it.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10:
                        id = input.readString();
                        break;
                    case 18:
                        name = input.readString();
                        break;
                    default:
                        if (!super.parseField(input, tag)) return this;
                }
            }
        }
    }
}
