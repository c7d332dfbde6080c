/*
 * Holds one immutable message made of twenty repeated string fields plus one singular string,
 * nurl, together with its Builder and its wire adapter. Bytes come in through
 * ProtoAdapter_Tracking.decode, which fills a Builder tag by tag and calls build(), which passes
 * everything to the full constructor. encode and encodedSize walk the same tags 1 to 21 and then
 * append the preserved unknown-field bytes. newBuilder copies a message back into a Builder for
 * editing, and redact rebuilds the message without unknown fields. Each field therefore appears in
 * about ten places, which must stay in step.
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

/**
 * Instances are immutable once built. Equality, hashing, printing and encoding all read the same
 * twenty-one declared fields plus the unknown-field bytes held by the superclass. Adding or
 * renumbering a field means editing the field block, both constructors, newBuilder, equals,
 * hashCode, toString, the Builder fields, setters and build(), and the three adapter methods, or
 * the round trip silently loses data.
 */
public final class Tracking extends AndroidMessage<Tracking, Tracking.Builder> {

    /**
     * Created once per class load and shared by every instance; the second constructor hands it to
     * the superclass.
     */
    public static final ProtoAdapter<Tracking> ADAPTER = new ProtoAdapter_Tracking();
    /**
     * Declared after ADAPTER on purpose: static initializers run in textual order, so moving this
     * line above ADAPTER would pass null to newCreator.
     */
    public static final Parcelable.Creator<Tracking> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * A fixed value, so changing it alters the serialized form's version identity.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Builder.nurl starts as an equal literal instead of referring to this constant, so changing
     * one does not change the other.
     */
    public static final String DEFAULT_NURL = "";
    /**
     * Each annotation tag must match the number used for the same field in encodedSize, encode and
     * the decode switch. REPEATED marks every list field; nurl at tag 9 is the only field without
     * it.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> click_trackers;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> imp_trackers;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> dplk_trackers;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> nurls;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> lurls;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> dplk_fail_trackers;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> dplk_try_trackers;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> player_start_trackers;
    /**
     * The only singular field. Unlike the lists, it may hold null when the constructor receives
     * null, which is why equals, hashCode and toString check it separately.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nurl;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> player_end_trackers;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> player_valid_trackers;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> player_first_quartile_trackers;
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> player_midpoint_trackers;
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> player_third_quartile_trackers;
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> download_trackers;
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> downloaded_trackers;
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> installed_trackers;
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> install_trackers;
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> active_trackers;
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> notice_urls;
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> bid_fall_urls;

    /**
     * A convenience form for callers with no unknown fields. It delegates with ByteString.EMPTY,
     * so these messages compare equal to decoded ones only when the decoded message also carried
     * no unknown tags.
     */
    public Tracking(  List<String> click_trackers,
                      List<String> imp_trackers,
                      List<String> dplk_trackers,
                      List<String> nurls,
                      List<String> lurls,
                      List<String> dplk_fail_trackers,
                      List<String> dplk_try_trackers,
                      List<String> player_start_trackers,
                      String nurl,
                      List<String> player_end_trackers,
                      List<String> player_valid_trackers,
                      List<String> player_first_quartile_trackers,
                      List<String> player_midpoint_trackers,
                      List<String> player_third_quartile_trackers,
                      List<String> download_trackers,
                      List<String> downloaded_trackers,
                      List<String> installed_trackers,
                      List<String> install_trackers,
                      List<String> active_trackers,
                      List<String> notice_urls,
                      List<String> bid_fall_urls) {
        // Arguments are positional and nearly all are List<String>, so swapping two of them still
        // compiles but stores data under the wrong field and tag. nurl sits ninth, in tag order.
        this(
                click_trackers,
                imp_trackers,
                dplk_trackers,
                nurls,
                lurls,
                dplk_fail_trackers,
                dplk_try_trackers,
                player_start_trackers,
                nurl,
                player_end_trackers,
                player_valid_trackers,
                player_first_quartile_trackers,
                player_midpoint_trackers,
                player_third_quartile_trackers,
                download_trackers,
                downloaded_trackers,
                installed_trackers,
                install_trackers,
                active_trackers,
                notice_urls,
                bid_fall_urls,
                ByteString.EMPTY
        );
    }

    /**
     * The canonical constructor, used by the other constructor, by Builder.build() and so by
     * decode and redact.
     */
    public Tracking(  List<String> click_trackers,
                      List<String> imp_trackers,
                      List<String> dplk_trackers,
                      List<String> nurls,
                      List<String> lurls,
                      List<String> dplk_fail_trackers,
                      List<String> dplk_try_trackers,
                      List<String> player_start_trackers,
                      String nurl,
                      List<String> player_end_trackers,
                      List<String> player_valid_trackers,
                      List<String> player_first_quartile_trackers,
                      List<String> player_midpoint_trackers,
                      List<String> player_third_quartile_trackers,
                      List<String> download_trackers,
                      List<String> downloaded_trackers,
                      List<String> installed_trackers,
                      List<String> install_trackers,
                      List<String> active_trackers,
                      List<String> notice_urls,
                      List<String> bid_fall_urls,
                      ByteString unknownFields) {
        // Java requires the super call first. It registers ADAPTER and the unknown-field bytes
        // that encode later writes back verbatim.
        super(ADAPTER, unknownFields);
        // Each list passes through ProtoHelper.unmodifiableListChecked with its field name.
        // equals, hashCode and toString later call methods on these fields without null checks, so
        // a null list field would surface there as a NullPointerException.
        this.click_trackers = ProtoHelper.unmodifiableListChecked("click_trackers", click_trackers);
        this.imp_trackers = ProtoHelper.unmodifiableListChecked("imp_trackers", imp_trackers);
        this.dplk_trackers = ProtoHelper.unmodifiableListChecked("dplk_trackers", dplk_trackers);
        this.nurls = ProtoHelper.unmodifiableListChecked("nurls", nurls);
        this.lurls = ProtoHelper.unmodifiableListChecked("lurls", lurls);
        this.dplk_fail_trackers = ProtoHelper.unmodifiableListChecked("dplk_fail_trackers", dplk_fail_trackers);
        this.dplk_try_trackers = ProtoHelper.unmodifiableListChecked("dplk_try_trackers", dplk_try_trackers);
        this.player_start_trackers = ProtoHelper.unmodifiableListChecked("player_start_trackers", player_start_trackers);
        // Assigned as given, with no helper call, so null stays possible here.
        this.nurl = nurl;
        this.player_end_trackers = ProtoHelper.unmodifiableListChecked("player_end_trackers", player_end_trackers);
        this.player_valid_trackers = ProtoHelper.unmodifiableListChecked("player_valid_trackers", player_valid_trackers);
        this.player_first_quartile_trackers = ProtoHelper.unmodifiableListChecked("player_first_quartile_trackers", player_first_quartile_trackers);
        this.player_midpoint_trackers = ProtoHelper.unmodifiableListChecked("player_midpoint_trackers", player_midpoint_trackers);
        this.player_third_quartile_trackers = ProtoHelper.unmodifiableListChecked("player_third_quartile_trackers", player_third_quartile_trackers);
        this.download_trackers = ProtoHelper.unmodifiableListChecked("download_trackers", download_trackers);
        this.downloaded_trackers = ProtoHelper.unmodifiableListChecked("downloaded_trackers", downloaded_trackers);
        this.installed_trackers = ProtoHelper.unmodifiableListChecked("installed_trackers", installed_trackers);
        this.install_trackers = ProtoHelper.unmodifiableListChecked("install_trackers", install_trackers);
        this.active_trackers = ProtoHelper.unmodifiableListChecked("active_trackers", active_trackers);
        this.notice_urls = ProtoHelper.unmodifiableListChecked("notice_urls", notice_urls);
        this.bid_fall_urls = ProtoHelper.unmodifiableListChecked("bid_fall_urls", bid_fall_urls);
    }

    /**
     * Lets a caller derive a changed copy, since the message itself cannot be edited. Every list
     * is passed through ProtoHelper.immutableCopyOfList before being placed in the Builder, so the
     * new Builder does not hold the message's own field references.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.clickTrackers = ProtoHelper.immutableCopyOfList("click_trackers", this.click_trackers);
        builder.impTrackers = ProtoHelper.immutableCopyOfList("imp_trackers", this.imp_trackers);
        builder.dplkTrackers = ProtoHelper.immutableCopyOfList("dplk_trackers", this.dplk_trackers);
        builder.nurls = ProtoHelper.immutableCopyOfList("nurls", this.nurls);
        builder.lurls = ProtoHelper.immutableCopyOfList("lurls", this.lurls);
        builder.dplkFailTrackers = ProtoHelper.immutableCopyOfList("dplk_fail_trackers", this.dplk_fail_trackers);
        builder.dplkTryTrackers = ProtoHelper.immutableCopyOfList("dplk_try_trackers", this.dplk_try_trackers);
        builder.playerStartTrackers = ProtoHelper.immutableCopyOfList("player_start_trackers", this.player_start_trackers);
        // Strings are immutable, so sharing the reference is enough; a null nurl stays null in the
        // Builder.
        builder.nurl = this.nurl;
        builder.playerEndTrackers = ProtoHelper.immutableCopyOfList("player_end_trackers", this.player_end_trackers);
        builder.playerValidTrackers = ProtoHelper.immutableCopyOfList("player_valid_trackers", this.player_valid_trackers);
        builder.playerFirstQuartileTrackers = ProtoHelper.immutableCopyOfList("player_first_quartile_trackers", this.player_first_quartile_trackers);
        builder.playerMidpointTrackers = ProtoHelper.immutableCopyOfList("player_midpoint_trackers", this.player_midpoint_trackers);
        builder.playerThirdQuartileTrackers = ProtoHelper.immutableCopyOfList("player_third_quartile_trackers", this.player_third_quartile_trackers);
        builder.downloadTrackers = ProtoHelper.immutableCopyOfList("download_trackers", this.download_trackers);
        builder.downloadedTrackers = ProtoHelper.immutableCopyOfList("downloaded_trackers", this.downloaded_trackers);
        builder.installedTrackers = ProtoHelper.immutableCopyOfList("installed_trackers", this.installed_trackers);
        builder.installTrackers = ProtoHelper.immutableCopyOfList("install_trackers", this.install_trackers);
        builder.activeTrackers = ProtoHelper.immutableCopyOfList("active_trackers", this.active_trackers);
        builder.noticeUrls = ProtoHelper.immutableCopyOfList("notice_urls", this.notice_urls);
        builder.bidFallUrls = ProtoHelper.immutableCopyOfList("bid_fall_urls", this.bid_fall_urls);
        // Carries the unknown-field bytes forward, so build() on this Builder without further
        // edits yields a message equal to this one.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when the unknown-field bytes and all twenty-one declared fields
     * match.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Tracking)) return false;
        Tracking o = (Tracking) other;
        // The unknown-field bytes are compared first, so messages with identical declared fields
        // but different unrecognized tags are unequal. nurl goes through equalsNullable because it
        // alone may be null. The lists are compared with List.equals, which is order-sensitive, so
        // the same URLs in a different order make the messages differ.
        return this.unknownFields().equals(o.unknownFields())
                && this.click_trackers.equals(o.click_trackers)
                && this.imp_trackers.equals(o.imp_trackers)
                && this.dplk_trackers.equals(o.dplk_trackers)
                && this.nurls.equals(o.nurls)
                && this.lurls.equals(o.lurls)
                && this.dplk_fail_trackers.equals(o.dplk_fail_trackers)
                && this.dplk_try_trackers.equals(o.dplk_try_trackers)
                && this.player_start_trackers.equals(o.player_start_trackers)
                && ProtoHelper.equalsNullable(this.nurl, o.nurl)
                && this.player_end_trackers.equals(o.player_end_trackers)
                && this.player_valid_trackers.equals(o.player_valid_trackers)
                && this.player_first_quartile_trackers.equals(o.player_first_quartile_trackers)
                && this.player_midpoint_trackers.equals(o.player_midpoint_trackers)
                && this.player_third_quartile_trackers.equals(o.player_third_quartile_trackers)
                && this.download_trackers.equals(o.download_trackers)
                && this.downloaded_trackers.equals(o.downloaded_trackers)
                && this.installed_trackers.equals(o.installed_trackers)
                && this.install_trackers.equals(o.install_trackers)
                && this.active_trackers.equals(o.active_trackers)
                && this.notice_urls.equals(o.notice_urls)
                && this.bid_fall_urls.equals(o.bid_fall_urls);
    }

    /**
     * Lazily computes and caches the hash in the inherited hashCode field. This is correct only
     * because every input is final and immutable after construction.
     */
    @Override
    public int hashCode() {
        // Zero is the "not yet computed" marker. A message whose real hash happens to be 0 is
        // recomputed on every call but still returns the right value.
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in the same order as equals with a multiplier of 37, letting int
            // arithmetic wrap on overflow. For example, if unknownFields hashed to 5 and
            // click_trackers were empty (an empty List hashes to 1), the result after the next
            // line would be 5*37+1 = 186.
            result = unknownFields().hashCode();
            result = result * 37 + click_trackers.hashCode();
            result = result * 37 + imp_trackers.hashCode();
            result = result * 37 + dplk_trackers.hashCode();
            result = result * 37 + nurls.hashCode();
            result = result * 37 + lurls.hashCode();
            result = result * 37 + dplk_fail_trackers.hashCode();
            result = result * 37 + dplk_try_trackers.hashCode();
            result = result * 37 + player_start_trackers.hashCode();
            // A null nurl adds 0, which matches equalsNullable treating two nulls as equal.
            result = result * 37 + (nurl != null ? nurl.hashCode() : 0);
            result = result * 37 + player_end_trackers.hashCode();
            result = result * 37 + player_valid_trackers.hashCode();
            result = result * 37 + player_first_quartile_trackers.hashCode();
            result = result * 37 + player_midpoint_trackers.hashCode();
            result = result * 37 + player_third_quartile_trackers.hashCode();
            result = result * 37 + download_trackers.hashCode();
            result = result * 37 + downloaded_trackers.hashCode();
            result = result * 37 + installed_trackers.hashCode();
            result = result * 37 + install_trackers.hashCode();
            result = result * 37 + active_trackers.hashCode();
            result = result * 37 + notice_urls.hashCode();
            result = result * 37 + bid_fall_urls.hashCode();
            // Stored only after the full fold, so a partly computed value is never cached.
            hashCode = result;
        }
        return result;
    }

    /**
     * Prints only non-empty lists and a non-null nurl, each prefixed with ", ". The final replace
     * turns the leading ", " into the class name.
     */
    @Override
    public String toString() {
        // Built with a leading separator so no first-field special case is needed. For example,
        // with only nurl set to "x" the buffer holds ", nurl=x", which the last line turns into
        // "Tracking{nurl=x}".
        StringBuilder builder = new StringBuilder();
        if (!click_trackers.isEmpty()) builder.append(", click_trackers=").append(click_trackers);
        if (!imp_trackers.isEmpty()) builder.append(", imp_trackers=").append(imp_trackers);
        if (!dplk_trackers.isEmpty()) builder.append(", dplk_trackers=").append(dplk_trackers);
        if (!nurls.isEmpty()) builder.append(", nurls=").append(nurls);
        if (!lurls.isEmpty()) builder.append(", lurls=").append(lurls);
        if (!dplk_fail_trackers.isEmpty())
            builder.append(", dplk_fail_trackers=").append(dplk_fail_trackers);
        if (!dplk_try_trackers.isEmpty())
            builder.append(", dplk_try_trackers=").append(dplk_try_trackers);
        if (!player_start_trackers.isEmpty())
            builder.append(", player_start_trackers=").append(player_start_trackers);
        // An empty but non-null nurl is still printed, as "nurl=", unlike an empty list, which is
        // skipped.
        if (nurl != null) builder.append(", nurl=").append(nurl);
        if (!player_end_trackers.isEmpty())
            builder.append(", player_end_trackers=").append(player_end_trackers);
        if (!player_valid_trackers.isEmpty())
            builder.append(", player_valid_trackers=").append(player_valid_trackers);
        if (!player_first_quartile_trackers.isEmpty())
            builder.append(", player_first_quartile_trackers=")
                    .append(player_first_quartile_trackers);
        if (!player_midpoint_trackers.isEmpty())
            builder.append(", player_midpoint_trackers=").append(player_midpoint_trackers);
        if (!player_third_quartile_trackers.isEmpty())
            builder.append(", player_third_quartile_trackers=")
                    .append(player_third_quartile_trackers);
        if (!download_trackers.isEmpty())
            builder.append(", download_trackers=").append(download_trackers);
        if (!downloaded_trackers.isEmpty())
            builder.append(", downloaded_trackers=").append(downloaded_trackers);
        if (!installed_trackers.isEmpty())
            builder.append(", installed_trackers=").append(installed_trackers);
        if (!install_trackers.isEmpty())
            builder.append(", install_trackers=").append(install_trackers);
        if (!active_trackers.isEmpty()) builder.append(", active_trackers=").append(active_trackers);
        if (!notice_urls.isEmpty()) builder.append(", notice_urls=").append(notice_urls);
        if (!bid_fall_urls.isEmpty()) builder.append(", bid_fall_urls=").append(bid_fall_urls);
        // When nothing was appended, the buffer is empty. StringBuilder.replace clamps the end
        // index 2 to length 0 and inserts at 0, giving "Tracking{}" rather than throwing.
        return builder.replace(0, 2, "Tracking{").append('}').toString();
    }

    /**
     * A mutable accumulator with public fields. Setters validate elements and return this for
     * chaining; decode bypasses the setters and appends to the lists directly. Nothing stops a
     * caller from assigning the public fields without the element check.
     */
    public static final class Builder extends Message.Builder<Tracking, Builder> {
        /**
         * Starts as a non-null string, so a Builder that never sees tag 9 or setNurl produces a
         * message whose nurl is this literal, not null.
         */
        public String nurl = "";
        /**
         * Lists start from ProtoHelper.emptyList(), and decode calls add on these very objects.
         * Replacing one with a list that rejects add would make decode fail for that tag.
         */
        public List<String> clickTrackers = ProtoHelper.emptyList();
        public List<String> impTrackers = ProtoHelper.emptyList();
        public List<String> dplkTrackers = ProtoHelper.emptyList();
        public List<String> nurls = ProtoHelper.emptyList();
        public List<String> lurls = ProtoHelper.emptyList();
        public List<String> dplkFailTrackers = ProtoHelper.emptyList();
        public List<String> dplkTryTrackers = ProtoHelper.emptyList();
        public List<String> playerStartTrackers = ProtoHelper.emptyList();
        public List<String> playerEndTrackers = ProtoHelper.emptyList();
        public List<String> playerValidTrackers = ProtoHelper.emptyList();
        public List<String> playerFirstQuartileTrackers = ProtoHelper.emptyList();
        public List<String> playerMidpointTrackers = ProtoHelper.emptyList();
        public List<String> playerThirdQuartileTrackers = ProtoHelper.emptyList();
        public List<String> downloadTrackers = ProtoHelper.emptyList();
        public List<String> downloadedTrackers = ProtoHelper.emptyList();
        public List<String> installedTrackers = ProtoHelper.emptyList();
        public List<String> installTrackers = ProtoHelper.emptyList();
        public List<String> activeTrackers = ProtoHelper.emptyList();
        public List<String> noticeUrls = ProtoHelper.emptyList();
        public List<String> bidFallUrls = ProtoHelper.emptyList();

        /**
         * Each list setter runs ProtoHelper.checkElementsNotNull and then keeps the caller's list
         * object itself, not a copy. Changes the caller makes to that list before build() are
         * therefore seen by build().
         */
        public Builder setClickTrackers(List<String> click_trackers) {
            ProtoHelper.checkElementsNotNull(click_trackers);
            this.clickTrackers = click_trackers;
            return this;
        }

        public Builder setImpTrackers(List<String> imp_trackers) {
            ProtoHelper.checkElementsNotNull(imp_trackers);
            this.impTrackers = imp_trackers;
            return this;
        }

        public Builder setDplkTrackers(List<String> dplk_trackers) {
            ProtoHelper.checkElementsNotNull(dplk_trackers);
            this.dplkTrackers = dplk_trackers;
            return this;
        }

        public Builder setNurls(List<String> nurls) {
            ProtoHelper.checkElementsNotNull(nurls);
            this.nurls = nurls;
            return this;
        }

        public Builder setLurls(List<String> lurls) {
            ProtoHelper.checkElementsNotNull(lurls);
            this.lurls = lurls;
            return this;
        }

        public Builder setDplkFailTrackers(List<String> dplk_fail_trackers) {
            ProtoHelper.checkElementsNotNull(dplk_fail_trackers);
            this.dplkFailTrackers = dplk_fail_trackers;
            return this;
        }

        public Builder setDplkTryTrackers(List<String> dplk_try_trackers) {
            ProtoHelper.checkElementsNotNull(dplk_try_trackers);
            this.dplkTryTrackers = dplk_try_trackers;
            return this;
        }

        public Builder setPlayerStartTrackers(List<String> player_start_trackers) {
            ProtoHelper.checkElementsNotNull(player_start_trackers);
            this.playerStartTrackers = player_start_trackers;
            return this;
        }

        /**
         * The only setter without a check, so null is accepted and reaches the constructor
         * unchanged. decode calls it for tag 9, so a later tag 9 replaces an earlier one.
         */
        public Builder setNurl(String nurl) {
            this.nurl = nurl;
            return this;
        }

        public Builder setPlayerEndTrackers(List<String> player_end_trackers) {
            ProtoHelper.checkElementsNotNull(player_end_trackers);
            this.playerEndTrackers = player_end_trackers;
            return this;
        }

        public Builder setPlayerValidTrackers(List<String> player_valid_trackers) {
            ProtoHelper.checkElementsNotNull(player_valid_trackers);
            this.playerValidTrackers = player_valid_trackers;
            return this;
        }

        public Builder setPlayerFirstQuartileTrackers(List<String> player_first_quartile_trackers) {
            ProtoHelper.checkElementsNotNull(player_first_quartile_trackers);
            this.playerFirstQuartileTrackers = player_first_quartile_trackers;
            return this;
        }

        public Builder setPlayerMidpointTrackers(List<String> player_midpoint_trackers) {
            ProtoHelper.checkElementsNotNull(player_midpoint_trackers);
            this.playerMidpointTrackers = player_midpoint_trackers;
            return this;
        }

        public Builder setPlayerThirdQuartileTrackers(List<String> player_third_quartile_trackers) {
            ProtoHelper.checkElementsNotNull(player_third_quartile_trackers);
            this.playerThirdQuartileTrackers = player_third_quartile_trackers;
            return this;
        }

        public Builder setDownloadTrackers(List<String> download_trackers) {
            ProtoHelper.checkElementsNotNull(download_trackers);
            this.downloadTrackers = download_trackers;
            return this;
        }

        public Builder setDownloadedTrackers(List<String> downloaded_trackers) {
            ProtoHelper.checkElementsNotNull(downloaded_trackers);
            this.downloadedTrackers = downloaded_trackers;
            return this;
        }

        public Builder setInstalledTrackers(List<String> installed_trackers) {
            ProtoHelper.checkElementsNotNull(installed_trackers);
            this.installedTrackers = installed_trackers;
            return this;
        }

        public Builder setInstallTrackers(List<String> install_trackers) {
            ProtoHelper.checkElementsNotNull(install_trackers);
            this.installTrackers = install_trackers;
            return this;
        }

        public Builder setActiveTrackers(List<String> active_trackers) {
            ProtoHelper.checkElementsNotNull(active_trackers);
            this.activeTrackers = active_trackers;
            return this;
        }

        public Builder setNoticeUrls(List<String> notice_urls) {
            ProtoHelper.checkElementsNotNull(notice_urls);
            this.noticeUrls = notice_urls;
            return this;
        }

        public Builder setBidFallUrls(List<String> bid_fall_urls) {
            ProtoHelper.checkElementsNotNull(bid_fall_urls);
            this.bidFallUrls = bid_fall_urls;
            return this;
        }

        /**
         * Can be called more than once. Each call constructs a new message from the Builder's
         * current state, and the unknown fields come from the base Builder's accumulated entries.
         */
        @Override
        public Tracking build() {
            // Arguments follow the constructor's positional order exactly, with nurl ninth. A
            // misordered pair of lists here would still compile.
            return new Tracking(
                    clickTrackers,
                    impTrackers,
                    dplkTrackers,
                    nurls,
                    lurls,
                    dplkFailTrackers,
                    dplkTryTrackers,
                    playerStartTrackers,
                    nurl,
                    playerEndTrackers,
                    playerValidTrackers,
                    playerFirstQuartileTrackers,
                    playerMidpointTrackers,
                    playerThirdQuartileTrackers,
                    downloadTrackers,
                    downloadedTrackers,
                    installedTrackers,
                    installTrackers,
                    activeTrackers,
                    noticeUrls,
                    bidFallUrls,
                    super.buildUnknownFields()
            );
        }
    }

    /**
     * Converts Tracking to and from the tag-length-value wire form. encodedSize and encode must
     * agree byte for byte, and decode must accept every tag they write.
     */
    public static final class ProtoAdapter_Tracking extends ProtoAdapter<Tracking> {
        public ProtoAdapter_Tracking() {
            // LENGTH_DELIMITED tells an enclosing message to write this one as a length-prefixed
            // block, and the class ties the adapter to Tracking.
            super(FieldEncoding.LENGTH_DELIMITED, Tracking.class);
        }

        /**
         * Returns the byte count encode will produce: each field's size including its tag, plus
         * the raw unknown-field byte length. A field added to encode but not here would make the
         * declared length wrong for an enclosing message.
         */
        @Override
        public int encodedSize(Tracking value) {
            // The repeated adapter sizes one tagged entry per list element, so a list of three
            // strings contributes three tag-plus-length-plus-bytes entries. Tag 9 uses the plain
            // STRING adapter because nurl is singular.
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.click_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.imp_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.dplk_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.nurls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.lurls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.dplk_fail_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.dplk_try_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.player_start_trackers)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.nurl)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, value.player_end_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.player_valid_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.player_first_quartile_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.player_midpoint_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(14, value.player_third_quartile_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(15, value.download_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, value.downloaded_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(17, value.installed_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.install_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(19, value.active_trackers)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, value.notice_urls)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(21, value.bid_fall_urls)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order 1 to 21, then appends the preserved unknown
         * bytes unchanged. The unknown fields therefore come out after all known ones, whatever
         * their position in the input.
         */
        @Override
        public void encode(ProtoWriter writer, Tracking value) throws IOException {
            // One tagged entry is written per element in list order, which is the order decode
            // later appends them back.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.click_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.imp_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.dplk_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.nurls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.lurls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.dplk_fail_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.dplk_try_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.player_start_trackers);
            // Singular field: written through STRING directly, not through asRepeated, matching
            // case 9 in decode.
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.nurl);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, value.player_end_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.player_valid_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.player_first_quartile_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.player_midpoint_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 14, value.player_third_quartile_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 15, value.download_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.downloaded_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 17, value.installed_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.install_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 19, value.active_trackers);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 20, value.notice_urls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 21, value.bid_fall_urls);
            // Re-emits tags this class does not know exactly as received, so a decode followed by
            // encode keeps them.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until the reader reports -1, routes known tags 1 to 21 into a fresh Builder
         * and keeps every other tag as an unknown field. It then closes the message and builds.
         */
        @Override
        public Tracking decode(ProtoReader reader) throws IOException {
            // A new Builder per call, so its default empty lists and nurl literal are the starting
            // values for fields absent from the input.
            Builder builder = new Builder();
            // The token returned here must be passed back to endMessage after the loop, which
            // marks where this message's bytes end.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once the current message's bytes are used up, which ends the
            // loop.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // Repeated fields are appended one value per occurrence, so entries for
                        // the same tag accumulate in wire order even when other tags lie between
                        // them.
                        builder.clickTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.impTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.dplkTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.nurls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.lurls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.dplkFailTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.dplkTryTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.playerStartTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        // Goes through setNurl, so when tag 9 appears twice only the last value is
                        // kept.
                        builder.setNurl(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.playerEndTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.playerValidTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.playerFirstQuartileTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.playerMidpointTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.playerThirdQuartileTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.downloadTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.downloadedTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.installedTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.installTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.activeTrackers.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 20:
                        builder.noticeUrls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        builder.bidFallUrls.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // The field's wire encoding is read before the value, since that encoding
                        // decides which raw adapter can consume the bytes.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Stores the tag, its encoding and its raw value in the Builder, so
                        // build() places them in unknownFields and encode writes them back.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Must follow the loop. It uses the token from beginMessage to close this message
            // before the result is returned.
            reader.endMessage(token);
            // Converts the accumulated Builder state through the canonical constructor, applying
            // the same list checks as any other construction.
            return builder.build();
        }

        /**
         * Returns a copy whose declared fields are all kept unchanged; only the unknown-field
         * bytes are removed.
         */
        @Override
        public Tracking redact(Tracking value) {
            // Starts from newBuilder, which carries over all twenty-one declared fields and the
            // unknown fields.
            Builder builder = value.newBuilder();
            // Removes the unknown fields that newBuilder just added, so the rebuilt message
            // encodes only tags 1 to 21.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
