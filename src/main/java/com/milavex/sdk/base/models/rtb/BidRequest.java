/*
 * Defines an immutable bid request message holding app, device, user, a list of impressions, a
 * token, hash strings and a version string, together with its Builder and its binary adapter. You
 * make instances either with the constructors or by filling a Builder and calling build.
 * newBuilder goes the other way, so changing a request means calling newBuilder, setting fields
 * and calling build. ProtoAdapter_BidRequest turns requests into and out of tagged bytes: decode
 * fills a fresh Builder tag by tag, and encode writes tags 1 to 9 in order and then writes the
 * unknown-field bytes kept from decoding. The static ADAPTER is passed to the superclass by both
 * constructors and also backs CREATOR.
 */
package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.ProtoReader;
import com.milavex.sdk.share.proto.ProtoWriter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.List;

public final class BidRequest extends AndroidMessage<BidRequest, BidRequest.Builder> {
    /**
     * One shared adapter instance. Both constructors hand it to the superclass, so every request
     * refers to this same object.
     */
    public static final ProtoAdapter<BidRequest> ADAPTER = new ProtoAdapter_BidRequest();

    /**
     * Creator for Android parcelling, built from ADAPTER. It is declared after ADAPTER because
     * static fields are initialised in textual order, and it would otherwise receive null.
     */
    public static final Parcelable.Creator<BidRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * These defaults are applied only by the Builder constructor. A request built directly through
     * a constructor keeps whatever the caller passes, null included.
     */
    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_TOKEN = "";

    public static final String DEFAULT_CURRENT_HASH = "";

    public static final String DEFAULT_S_VERSION = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.milavex.sdk.base.models.rtb.App#ADAPTER",
            tag = 1
    )
    public final App app;

    @WireField(
            adapter = "com.milavex.sdk.base.models.rtb.Device#ADAPTER",
            tag = 2
    )
    public final Device device;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String id;

    /**
     * Repeated field. Each Imp is written as its own tag-4 entry, and decode appends the entries
     * in the order they arrive.
     */
    @WireField(
            adapter = "com.milavex.sdk.base.models.rtb.Imp#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 4
    )
    public final List<Imp> imp;

    @WireField(
            adapter = "com.milavex.sdk.base.models.rtb.User#ADAPTER",
            tag = 5
    )
    public final User user;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String token;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String current_hash;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 8
    )
    public final List<String> s_hash_list;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String s_version;

    /**
     * Convenience constructor for callers with no unknown fields. It delegates with
     * ByteString.EMPTY, so both paths share the same list handling.
     */
    public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token, String current_hash, List<String> s_hash_list, String s_version) {
        this(app, device, id, imp, user, token, current_hash, s_hash_list, s_version, ByteString.EMPTY);
    }

    public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token, String current_hash, List<String> s_hash_list, String s_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app = app;
        this.device = device;
        this.id = id;
        // Only the two lists pass through ProtoHelper, together with their field names. Object and
        // string fields are stored as given, and a null there is skipped by toString and counted
        // as 0 by hashCode.
        this.imp = ProtoHelper.unmodifiableListChecked("imp", imp);
        this.user = user;
        this.token = token;
        this.current_hash = current_hash;
        this.s_hash_list = ProtoHelper.unmodifiableListChecked("s_hash_list", s_hash_list);
        this.s_version = s_version;
    }

    /**
     * Moves every field into a fresh Builder, including the unknown fields. Message and string
     * fields are shared by reference, while the two lists go through ProtoHelper first.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.app = app;
        builder.device = device;
        builder.id = id;
        builder.imp = ProtoHelper.immutableCopyOfList("imp", imp);
        builder.user = user;
        builder.token = token;
        builder.currentHash = current_hash;
        builder.sHashList = ProtoHelper.immutableCopyOfList("s_hash_list", s_hash_list);
        builder.sVersion = s_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two requests are equal only when every field and the raw unknown-field bytes match. Lists
     * use List.equals, so Imp order and duplicate entries both count.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BidRequest)) return false;
        BidRequest o = (BidRequest) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(app, o.app)
                && ProtoHelper.equalsNullable(device, o.device)
                && ProtoHelper.equalsNullable(id, o.id)
                && imp.equals(o.imp)
                && ProtoHelper.equalsNullable(user, o.user)
                && ProtoHelper.equalsNullable(token, o.token)
                && ProtoHelper.equalsNullable(current_hash, o.current_hash)
                && s_hash_list.equals(o.s_hash_list)
                && ProtoHelper.equalsNullable(s_version, o.s_version);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field from the superclass, and 0 means it has not been computed yet.
        // A request whose hash really works out to 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as result * 37 + fieldHash, using 0 for null. For example,
            // starting from 5 with app null gives 185, and a device hash of 2 then gives 185 * 37
            // + 2 = 6847.
            result = result * 37 + (app != null ? app.hashCode() : 0);
            result = result * 37 + (device != null ? device.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + imp.hashCode();
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (current_hash != null ? current_hash.hashCode() : 0);
            result = result * 37 + s_hash_list.hashCode();
            result = result * 37 + (s_version != null ? s_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Null fields and empty lists are left out entirely, so the text shows only what is set.
        StringBuilder builder = new StringBuilder();
        if (app != null) builder.append(", app=").append(app);
        if (device != null) builder.append(", device=").append(device);
        if (id != null) builder.append(", id=").append(id);
        if (!imp.isEmpty()) builder.append(", imp=").append(imp);
        if (user != null) builder.append(", user=").append(user);
        if (token != null) builder.append(", token=").append(token);
        if (current_hash != null) builder.append(", current_hash=").append(current_hash);
        if (!s_hash_list.isEmpty()) builder.append(", s_hash_list=").append(s_hash_list);
        if (s_version != null) builder.append(", s_version=").append(s_version);
        // Every appended piece begins with ", ", and replace swaps the first two characters for
        // "BidRequest{". When nothing is set the buffer is empty, replace clamps its end to length
        // 0, and the result is "BidRequest{}".
        return builder.replace(0, 2, "BidRequest{").append('}').toString();
    }

    /**
     * Mutable builder with public fields. Setters return this for chaining, but writing a field
     * directly skips the element null checks done in setImp and setSHashList.
     */
    public static final class Builder extends Message.Builder<BidRequest, Builder> {
        public App app;

        public Device device;

        public String id;

        public List<Imp> imp;

        public User user;

        public String token;

        public String currentHash;

        public List<String> sHashList;

        public String sVersion;

        /**
         * Strings start as empty strings and lists as ProtoHelper.emptyList, while app, device and
         * user start null. decode appends straight to the starting lists, so they must accept add.
         */
        public Builder() {
            id = DEFAULT_ID;
            token = DEFAULT_TOKEN;
            currentHash = DEFAULT_CURRENT_HASH;
            sVersion = DEFAULT_S_VERSION;
            imp = ProtoHelper.emptyList();
            sHashList = ProtoHelper.emptyList();
        }

        public Builder setApp(App app) {
            this.app = app;
            return this;
        }

        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Rejects a list that contains a null element before storing it. The list itself is kept
         * by reference, not copied.
         */
        public Builder setImp(List<Imp> imp) {
            ProtoHelper.checkElementsNotNull(imp);
            this.imp = imp;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setCurrentHash(String current_hash) {
            this.currentHash = current_hash;
            return this;
        }

        public Builder setSHashList(List<String> s_hash_list) {
            ProtoHelper.checkElementsNotNull(s_hash_list);
            this.sHashList = s_hash_list;
            return this;
        }

        public Builder setSVersion(String s_version) {
            this.sVersion = s_version;
            return this;
        }

        /**
         * Passes the current values and the accumulated unknown fields to the full constructor,
         * which applies the list handling.
         */
        @Override
        public BidRequest build() {
            return new BidRequest(app, device, id, imp, user, token, currentHash, sHashList, sVersion, super.buildUnknownFields());
        }
    }

    /**
     * Reads and writes BidRequest as a length-delimited message. The field numbers used in
     * encodedSize, encode and decode must match the WireField tags above and one another.
     */
    public static final class ProtoAdapter_BidRequest extends ProtoAdapter<BidRequest> {
        public ProtoAdapter_BidRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, BidRequest.class);
        }

        /**
         * Adds each field's tagged size to the raw unknown-field byte count. It must cover exactly
         * what encode writes, so a field added to one method has to be added to the other.
         */
        @Override
        public int encodedSize(BidRequest value) {
            return App.ADAPTER.encodedSizeWithTag(1, value.app)
                    + Device.ADAPTER.encodedSizeWithTag(2, value.device)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
                    + Imp.ADAPTER.asRepeated().encodedSizeWithTag(4, value.imp)
                    + User.ADAPTER.encodedSizeWithTag(5, value.user)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.token)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.current_hash)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.s_hash_list)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.s_version)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in tag order 1 to 9, writing repeated fields one entry per element,
         * then appends the unknown-field bytes untouched.
         */
        @Override
        public void encode(ProtoWriter writer, BidRequest value) throws IOException {
            App.ADAPTER.encodeWithTag(writer, 1, value.app);
            Device.ADAPTER.encodeWithTag(writer, 2, value.device);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
            Imp.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.imp);
            User.ADAPTER.encodeWithTag(writer, 5, value.user);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.token);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.current_hash);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.s_hash_list);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.s_version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BidRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that must be handed back to endMessage after the loop,
            // so the reader can close this message.
            long token = reader.beginMessage();
            int field;
            // nextTag yields -1 once this message's bytes are used up. For a singular field, a
            // later copy of the same tag overwrites the earlier value through its setter.
            while ((field = reader.nextTag()) != -1) {
                switch (field) {
                    case 1:
                        builder.setApp(App.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setDevice(Device.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        // Appended to the builder's list directly instead of going through setImp,
                        // so several tag-4 entries accumulate in wire order.
                        builder.imp.add(Imp.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setCurrentHash(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        // Same accumulation as tag 4: each tag-8 string is appended in arrival
                        // order.
                        builder.sHashList.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setSVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any unlisted tag, for example 10, is decoded raw according to its wire
                    // encoding and stored. encode can then write it back, and equals still tells
                    // such requests apart.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(field, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy whose nested App, Device, Imp and User messages are redacted by their own
         * adapters and whose unknown fields are dropped. The string fields and s_hash_list are
         * carried over unchanged.
         */
        @Override
        public BidRequest redact(BidRequest value) {
            Builder builder = value.newBuilder();
            if (builder.app != null) builder.app = App.ADAPTER.redact(builder.app);
            if (builder.device != null) builder.device = Device.ADAPTER.redact(builder.device);
            ProtoHelper.replaceListElements(builder.imp, Imp.ADAPTER);
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
