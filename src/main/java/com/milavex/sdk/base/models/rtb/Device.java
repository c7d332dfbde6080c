/*
 * Holds forty-nine device attributes under tags 1 to 49 as an immutable message, with one nested
 * Geo and one repeated string list, plus a mutable Builder and an adapter that converts the
 * message to and from protobuf bytes. A Device is made either by Builder.build or by
 * ProtoAdapter_Device.decode, which reads tags into a new Builder and then builds it. newBuilder
 * goes the other way and copies an instance back into a Builder. Tags the adapter does not declare
 * are kept as raw bytes, carried through newBuilder and build, written after the known fields by
 * encode, and removed only by redact.
 */
package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.ProtoReader;
import com.milavex.sdk.share.proto.ProtoWriter;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.List;

/**
 * Every field is final and is set only in the constructors, so an instance does not change after
 * construction. To alter a value, call newBuilder, change the Builder and build a new Device.
 * equals, hashCode, toString, newBuilder and the adapter each walk the same field list, so a new
 * field has to be added to all of them.
 */
public final class Device extends AndroidMessage<Device, Device.Builder> {

    /**
     * This one shared adapter instance is handed to the superclass by the main constructor and is
     * also the argument for CREATOR. It has to stay declared above CREATOR, because static fields
     * initialize in textual order, and moving CREATOR first would pass newCreator a null adapter.
     */
    public static final ProtoAdapter<Device> ADAPTER = new ProtoAdapter_Device();

    /**
     * Parcelable types on Android expose a static CREATOR. This one is built from ADAPTER alone,
     * so the class has no field-by-field parcel code of its own to keep in step with the field
     * list.
     */
    public static final Parcelable.Creator<Device> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Fixed at zero. Java serialization compares this number between the writing and the reading
     * class, so changing it makes streams written before the change fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The Integer defaults are zero and the string defaults are empty strings. Only the Builder
     * constructor reads them, so a Device made directly through a constructor with a null argument
     * holds null for that field, not these values.
     */
    public static final Integer DEFAULT_CARRIER = 0;

    public static final Integer DEFAULT_CONNECTIONTYPE = 0;

    public static final Integer DEFAULT_DEVICETYPE = 0;

    /**
     * This starts the string defaults. Neither geo nor installed_app has a constant: the Builder
     * leaves geo null and gives installed_app the list returned by ProtoHelper.emptyList.
     */
    public static final String DEFAULT_DID = "";

    public static final String DEFAULT_DIDMD5 = "";

    public static final String DEFAULT_IFAMD5 = "";

    public static final String DEFAULT_DPID = "";

    public static final String DEFAULT_DPIDMD5 = "";

    public static final Integer DEFAULT_H = 0;

    public static final String DEFAULT_HWV = "";

    public static final String DEFAULT_IP = "";

    public static final String DEFAULT_OID = "";

    public static final String DEFAULT_OIDMD5 = "";

    public static final String DEFAULT_IFA = "";

    public static final String DEFAULT_IPV6 = "";

    public static final String DEFAULT_MAKE = "";

    public static final String DEFAULT_MODEL = "";

    public static final Integer DEFAULT_OS = 0;

    public static final String DEFAULT_OSV = "";

    public static final Integer DEFAULT_PPI = 0;

    public static final String DEFAULT_UA = "";

    public static final Integer DEFAULT_W = 0;

    public static final String DEFAULT_MAC = "";

    public static final String DEFAULT_MACMD5 = "";

    public static final String DEFAULT_SSID = "";

    public static final String DEFAULT_WIFI_MAC = "";

    public static final String DEFAULT_ROM_VERSION = "";

    public static final String DEFAULT_UPDATE_MARK = "";

    public static final String DEFAULT_UPDATE_TIME = "";

    public static final String DEFAULT_BOOT_MARK = "";

    public static final String DEFAULT_BOOT_TIME = "";

    public static final String DEFAULT_SYS_COMPILING_TIME = "";

    public static final String DEFAULT_BIRTH_TIME = "";

    public static final String DEFAULT_PAID_1_4 = "";

    public static final String DEFAULT_HMS_VER = "";

    public static final String DEFAULT_HWAG_VER = "";

    public static final String DEFAULT_CAID = "";

    public static final String DEFAULT_CAID_MD5 = "";

    public static final String DEFAULT_CAID_VERSION = "";

    public static final String DEFAULT_DEVICE_NAME_MD5 = "";

    public static final String DEFAULT_HARDWARE_MACHINE = "";

    public static final String DEFAULT_PHYSICAL_MEMORY = "";

    public static final String DEFAULT_HARD_DISK_SIZE = "";

    public static final String DEFAULT_COUNTRY = "";

    public static final String DEFAULT_LANGUAGE = "";

    public static final String DEFAULT_TIME_ZONE = "";

    /**
     * cpu_num is declared with the STRING adapter under tag 49, so its default is the empty string
     * rather than zero, even though the field comment speaks of a count.
     */
    public static final String DEFAULT_CPU_NUM = "";

    /**
     * 运营商类型
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer carrier;

    /**
     * 网络类型
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer connectiontype;

    /**
     * 设备类型
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer devicetype;

    /**
     * Tag 4, a string. Like every single-valued field, a tag repeated in the input does not
     * accumulate: decode calls setDid for each occurrence, so the last one read is the one kept.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String did;

    /**
     * Tag 5, a string, stored exactly as it is given. Nothing in this class derives it from did or
     * checks it against did.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String didmd5;

    /**
     * Tag 6, a string. Because the adapter handles fields in tag order, this value is written
     * before ifa at tag 15, although the two names pair up.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ifamd5;

    /**
     * Platform Device ID
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String dpid;

    /**
     * Tag 8, a string, separate from dpid at tag 7. Each has its own setter, and setting one
     * leaves the other untouched.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String dpidmd5;

    /**
     * 用户的地理信息
     */
    @WireField(
            tag = 9,
            adapter = "com.milavex.sdk.base.models.rtb.Geo#ADAPTER"
    )
    public final Geo geo;

    /**
     * Tag 10, int32. The Builder starts it at DEFAULT_H, so a decoded Device whose input has no
     * tag 10 holds 0 here. A Device made through the constructor with null holds null instead, and
     * the two are not equal.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer h;

    /**
     * 设备硬件版本
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hwv;

    /**
     * ipv4
     */
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ip;

    /**
     * Tag 13, a string, written and read with the STRING adapter like most fields from tag 4
     * upward.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String oid;

    /**
     * Tag 14, a string. hashCode folds it in directly after oid. Because the hash depends on
     * order, swapping the values of oid and oidmd5 changes the result even though the same two
     * strings are present.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String oidmd5;

    /**
     * Tag 15, a string. In the protobuf wire format its key is 15 shifted left by 3 plus wire type
     * 2, which gives 122 and fits in one varint byte. From tag 16 on the key is at least 130 and
     * takes two bytes.
     */
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ifa;

    /**
     * IPv6 地址
     */
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ipv6;

    /**
     * 设备制造商
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String make;

    /**
     * 设备型号
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String model;

    /**
     * 设备操作系统
     */
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer os;

    /**
     * 设备操作系统版本
     */
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String osv;

    /**
     * 像素密度 (ppi)
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ppi;

    /**
     * 浏览器用户代理
     */
    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ua;

    /**
     * Tag 23, int32. It is the last of seven int32 fields, at tags 1, 2, 3, 10, 19, 21 and 23.
     * Apart from geo and installed_app, every other field is a single string.
     */
    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer w;

    /**
     * mac地址
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mac;

    /**
     * mac地址md5
     */
    @WireField(
            tag = 25,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String macmd5;

    /**
     * WiFi的ssid
     */
    @WireField(
            tag = 26,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ssid;

    /**
     * WiFi的mac
     */
    @WireField(
            tag = 27,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String wifi_mac;

    /**
     * 固件版本号
     */
    @WireField(
            tag = 28,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String rom_version;

    /**
     * 安装应用列表
     */
    @WireField(
            tag = 29,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> installed_app;

    /**
     * 最新更新的标记
     */
    @WireField(
            tag = 30,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String update_mark;

    /**
     * 设备最新更新时间
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String update_time;

    /**
     * 最新启动标记
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String boot_mark;

    /**
     * 设备最新启动时间
     */
    @WireField(
            tag = 33,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String boot_time;

    /**
     * 系统编译时间
     */
    @WireField(
            tag = 34,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sys_compiling_time;

    /**
     * 手机出厂时间
     */
    @WireField(
            tag = 35,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String birth_time;

    /**
     * Tag 36, a string. Its Builder setter is setPaid14, with the underscores dropped, and decode
     * calls that setter for this tag.
     */
    @WireField(
            tag = 36,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String paid_1_4;

    /**
     * com.huawei.hms 的版本号
     */
    @WireField(
            tag = 37,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hms_ver;

    /**
     * Tag 38, a string, stored through setHwagVer and compared, hashed and printed like any other
     * string field.
     */
    @WireField(
            tag = 38,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hwag_ver;

    /**
     * 中国广告协会统一标识 CAID
     */
    @WireField(
            tag = 39,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String caid;

    /**
     * Tag 40, a string. Nothing here ties it to caid or caid_version: all three are set, stored
     * and compared separately.
     */
    @WireField(
            tag = 40,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String caid_md5;

    /**
     * CAID 版本
     */
    @WireField(
            tag = 41,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String caid_version;

    /**
     * Tag 42, a string, which decode stores through setDeviceNameMd5.
     */
    @WireField(
            tag = 42,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_name_md5;

    /**
     * Tag 43, a string. Its wire key is 43 shifted by 3 plus 2, which is 346. That value is above
     * 127, so it needs two varint bytes, as do the keys of all fields from tag 16 up.
     */
    @WireField(
            tag = 43,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hardware_machine;

    /**
     * 物理内存大小
     */
    @WireField(
            tag = 44,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String physical_memory;

    /**
     * 硬盘大小
     */
    @WireField(
            tag = 45,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hard_disk_size;

    /**
     * 国家码
     */
    @WireField(
            tag = 46,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String country;

    /**
     * Tag 47, a string, which decode stores through setLanguage. toString prints it only when it
     * is not null.
     */
    @WireField(
            tag = 47,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String language;

    /**
     * 时区
     */
    @WireField(
            tag = 48,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String time_zone;

    /**
     * CPU个数
     */
    @WireField(
            tag = 49,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cpu_num;

    /**
     * Convenience form for callers with no unknown fields. It forwards every argument together
     * with ByteString.EMPTY, so the Device re-encodes only its declared fields.
     */
    public Device(Integer carrier, Integer connectiontype, Integer devicetype, String did, String didmd5, String ifamd5, String dpid, String dpidmd5, Geo geo, Integer h, String hwv, String ip, String oid, String oidmd5, String ifa, String ipv6, String make, String model, Integer os, String osv, Integer ppi, String ua, Integer w, String mac, String macmd5, String ssid, String wifi_mac, String rom_version, List<String> installed_app, String update_mark, String update_time, String boot_mark, String boot_time, String sys_compiling_time, String birth_time, String paid_1_4, String hms_ver, String hwag_ver, String caid, String caid_md5, String caid_version, String device_name_md5, String hardware_machine, String physical_memory, String hard_disk_size, String country, String language, String time_zone, String cpu_num) {
        this(carrier, connectiontype, devicetype, did, didmd5, ifamd5, dpid, dpidmd5, geo, h, hwv, ip, oid, oidmd5, ifa, ipv6, make, model, os, osv, ppi, ua, w, mac, macmd5, ssid, wifi_mac, rom_version, installed_app, update_mark, update_time, boot_mark, boot_time, sys_compiling_time, birth_time, paid_1_4, hms_ver, hwag_ver, caid, caid_md5, caid_version, device_name_md5, hardware_machine, physical_memory, hard_disk_size, country, language, time_zone, cpu_num, ByteString.EMPTY);
    }

    /**
     * Main constructor, and the one Builder.build calls. Arguments are stored as given, nulls
     * included, and no defaults are applied here, so defaults reach a Device only by way of the
     * Builder. The unknown-field bytes go to the superclass together with ADAPTER.
     */
    public Device(Integer carrier, Integer connectiontype, Integer devicetype, String did, String didmd5, String ifamd5, String dpid, String dpidmd5, Geo geo, Integer h, String hwv, String ip, String oid, String oidmd5, String ifa, String ipv6, String make, String model, Integer os, String osv, Integer ppi, String ua, Integer w, String mac, String macmd5, String ssid, String wifi_mac, String rom_version, List<String> installed_app, String update_mark, String update_time, String boot_mark, String boot_time, String sys_compiling_time, String birth_time, String paid_1_4, String hms_ver, String hwag_ver, String caid, String caid_md5, String caid_version, String device_name_md5, String hardware_machine, String physical_memory, String hard_disk_size, String country, String language, String time_zone, String cpu_num, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.carrier = carrier;
        this.connectiontype = connectiontype;
        this.devicetype = devicetype;
        this.did = did;
        this.didmd5 = didmd5;
        this.ifamd5 = ifamd5;
        this.dpid = dpid;
        this.dpidmd5 = dpidmd5;
        this.geo = geo;
        this.h = h;
        this.hwv = hwv;
        this.ip = ip;
        this.oid = oid;
        this.oidmd5 = oidmd5;
        this.ifa = ifa;
        this.ipv6 = ipv6;
        this.make = make;
        this.model = model;
        this.os = os;
        this.osv = osv;
        this.ppi = ppi;
        this.ua = ua;
        this.w = w;
        this.mac = mac;
        this.macmd5 = macmd5;
        this.ssid = ssid;
        this.wifi_mac = wifi_mac;
        this.rom_version = rom_version;
        // installed_app is the only argument that is not stored directly: it passes through
        // ProtoHelper.unmodifiableListChecked with its field name. equals, hashCode and toString
        // call methods on installed_app without a null check, so they rely on this field being
        // non-null.
        this.installed_app = ProtoHelper.unmodifiableListChecked("installed_app", installed_app);
        this.update_mark = update_mark;
        this.update_time = update_time;
        this.boot_mark = boot_mark;
        this.boot_time = boot_time;
        this.sys_compiling_time = sys_compiling_time;
        this.birth_time = birth_time;
        this.paid_1_4 = paid_1_4;
        this.hms_ver = hms_ver;
        this.hwag_ver = hwag_ver;
        this.caid = caid;
        this.caid_md5 = caid_md5;
        this.caid_version = caid_version;
        this.device_name_md5 = device_name_md5;
        this.hardware_machine = hardware_machine;
        this.physical_memory = physical_memory;
        this.hard_disk_size = hard_disk_size;
        this.country = country;
        this.language = language;
        this.time_zone = time_zone;
        this.cpu_num = cpu_num;
    }

    /**
     * Copies every field, unknown fields included, into a new Builder. Building that Builder
     * without changes gives an instance equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.carrier = carrier;
        builder.connectiontype = connectiontype;
        builder.devicetype = devicetype;
        builder.did = did;
        builder.didmd5 = didmd5;
        builder.ifamd5 = ifamd5;
        builder.dpid = dpid;
        builder.dpidmd5 = dpidmd5;
        builder.geo = geo;
        builder.h = h;
        builder.hwv = hwv;
        builder.ip = ip;
        builder.oid = oid;
        builder.oidmd5 = oidmd5;
        builder.ifa = ifa;
        builder.ipv6 = ipv6;
        builder.make = make;
        builder.model = model;
        builder.os = os;
        builder.osv = osv;
        builder.ppi = ppi;
        builder.ua = ua;
        builder.w = w;
        builder.mac = mac;
        builder.macmd5 = macmd5;
        builder.ssid = ssid;
        builder.wifi_mac = wifi_mac;
        builder.rom_version = rom_version;
        // installed_app is the only field that passes through a helper here,
        // ProtoHelper.immutableCopyOfList, instead of being assigned. setInstalledApp can still
        // replace it on the Builder afterwards.
        builder.installed_app = ProtoHelper.immutableCopyOfList("installed_app", installed_app);
        builder.update_mark = update_mark;
        builder.update_time = update_time;
        builder.boot_mark = boot_mark;
        builder.boot_time = boot_time;
        builder.sys_compiling_time = sys_compiling_time;
        builder.birth_time = birth_time;
        builder.paid_1_4 = paid_1_4;
        builder.hms_ver = hms_ver;
        builder.hwag_ver = hwag_ver;
        builder.caid = caid;
        builder.caid_md5 = caid_md5;
        builder.caid_version = caid_version;
        builder.device_name_md5 = device_name_md5;
        builder.hardware_machine = hardware_machine;
        builder.physical_memory = physical_memory;
        builder.hard_disk_size = hard_disk_size;
        builder.country = country;
        builder.language = language;
        builder.time_zone = time_zone;
        builder.cpu_num = cpu_num;
        // Carries the unknown-field bytes over, so a rebuilt Device still writes tags this class
        // does not declare. redact starts from this copy and then clears them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * The class is final and the check uses instanceof, so only another Device can compare equal.
     * The chain below stops at the first field that differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false at this point without
        // touching any field.
        if (!(o instanceof Device)) return false;
        Device other = (Device) o;
        // The unknown fields are compared first, then each field in tag order. installed_app uses
        // List.equals, which depends on element order, so the same entries in a different order
        // make two instances unequal. Every other field goes through ProtoHelper.equalsNullable.
        return unknownFields().equals(other.unknownFields())
                && ProtoHelper.equalsNullable(carrier, other.carrier)
                && ProtoHelper.equalsNullable(connectiontype, other.connectiontype)
                && ProtoHelper.equalsNullable(devicetype, other.devicetype)
                && ProtoHelper.equalsNullable(did, other.did)
                && ProtoHelper.equalsNullable(didmd5, other.didmd5)
                && ProtoHelper.equalsNullable(ifamd5, other.ifamd5)
                && ProtoHelper.equalsNullable(dpid, other.dpid)
                && ProtoHelper.equalsNullable(dpidmd5, other.dpidmd5)
                && ProtoHelper.equalsNullable(geo, other.geo)
                && ProtoHelper.equalsNullable(h, other.h)
                && ProtoHelper.equalsNullable(hwv, other.hwv)
                && ProtoHelper.equalsNullable(ip, other.ip)
                && ProtoHelper.equalsNullable(oid, other.oid)
                && ProtoHelper.equalsNullable(oidmd5, other.oidmd5)
                && ProtoHelper.equalsNullable(ifa, other.ifa)
                && ProtoHelper.equalsNullable(ipv6, other.ipv6)
                && ProtoHelper.equalsNullable(make, other.make)
                && ProtoHelper.equalsNullable(model, other.model)
                && ProtoHelper.equalsNullable(os, other.os)
                && ProtoHelper.equalsNullable(osv, other.osv)
                && ProtoHelper.equalsNullable(ppi, other.ppi)
                && ProtoHelper.equalsNullable(ua, other.ua)
                && ProtoHelper.equalsNullable(w, other.w)
                && ProtoHelper.equalsNullable(mac, other.mac)
                && ProtoHelper.equalsNullable(macmd5, other.macmd5)
                && ProtoHelper.equalsNullable(ssid, other.ssid)
                && ProtoHelper.equalsNullable(wifi_mac, other.wifi_mac)
                && ProtoHelper.equalsNullable(rom_version, other.rom_version)
                && installed_app.equals(other.installed_app)
                && ProtoHelper.equalsNullable(update_mark, other.update_mark)
                && ProtoHelper.equalsNullable(update_time, other.update_time)
                && ProtoHelper.equalsNullable(boot_mark, other.boot_mark)
                && ProtoHelper.equalsNullable(boot_time, other.boot_time)
                && ProtoHelper.equalsNullable(sys_compiling_time, other.sys_compiling_time)
                && ProtoHelper.equalsNullable(birth_time, other.birth_time)
                && ProtoHelper.equalsNullable(paid_1_4, other.paid_1_4)
                && ProtoHelper.equalsNullable(hms_ver, other.hms_ver)
                && ProtoHelper.equalsNullable(hwag_ver, other.hwag_ver)
                && ProtoHelper.equalsNullable(caid, other.caid)
                && ProtoHelper.equalsNullable(caid_md5, other.caid_md5)
                && ProtoHelper.equalsNullable(caid_version, other.caid_version)
                && ProtoHelper.equalsNullable(device_name_md5, other.device_name_md5)
                && ProtoHelper.equalsNullable(hardware_machine, other.hardware_machine)
                && ProtoHelper.equalsNullable(physical_memory, other.physical_memory)
                && ProtoHelper.equalsNullable(hard_disk_size, other.hard_disk_size)
                && ProtoHelper.equalsNullable(country, other.country)
                && ProtoHelper.equalsNullable(language, other.language)
                && ProtoHelper.equalsNullable(time_zone, other.time_zone)
                && ProtoHelper.equalsNullable(cpu_num, other.cpu_num);
    }

    /**
     * Uses the hashCode field inherited from the superclass as a cache, with 0 meaning not yet
     * computed. Since the fields are final, one computation serves later calls. If the real hash
     * happens to be 0, the cache never fills and the value is recomputed on each call.
     */
    @Override
    public int hashCode() {
        // The cache is read once into a local, so each call decides on a single read whether to
        // compute.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown-field hash. For each field in tag order it multiplies by 37
            // and adds that field's hash, or 0 for null. For example, if the unknown fields hash
            // to 5 and carrier is 1, the value after carrier is 5 * 37 + 1 = 186, and a null
            // connectiontype then makes it 186 * 37 = 6882. Overflow wraps as int arithmetic does.
            result = unknownFields().hashCode();
            result = result * 37 + (carrier != null ? carrier.hashCode() : 0);
            result = result * 37 + (connectiontype != null ? connectiontype.hashCode() : 0);
            result = result * 37 + (devicetype != null ? devicetype.hashCode() : 0);
            result = result * 37 + (did != null ? did.hashCode() : 0);
            result = result * 37 + (didmd5 != null ? didmd5.hashCode() : 0);
            result = result * 37 + (ifamd5 != null ? ifamd5.hashCode() : 0);
            result = result * 37 + (dpid != null ? dpid.hashCode() : 0);
            result = result * 37 + (dpidmd5 != null ? dpidmd5.hashCode() : 0);
            result = result * 37 + (geo != null ? geo.hashCode() : 0);
            result = result * 37 + (h != null ? h.hashCode() : 0);
            result = result * 37 + (hwv != null ? hwv.hashCode() : 0);
            result = result * 37 + (ip != null ? ip.hashCode() : 0);
            result = result * 37 + (oid != null ? oid.hashCode() : 0);
            result = result * 37 + (oidmd5 != null ? oidmd5.hashCode() : 0);
            result = result * 37 + (ifa != null ? ifa.hashCode() : 0);
            result = result * 37 + (ipv6 != null ? ipv6.hashCode() : 0);
            result = result * 37 + (make != null ? make.hashCode() : 0);
            result = result * 37 + (model != null ? model.hashCode() : 0);
            result = result * 37 + (os != null ? os.hashCode() : 0);
            result = result * 37 + (osv != null ? osv.hashCode() : 0);
            result = result * 37 + (ppi != null ? ppi.hashCode() : 0);
            result = result * 37 + (ua != null ? ua.hashCode() : 0);
            result = result * 37 + (w != null ? w.hashCode() : 0);
            result = result * 37 + (mac != null ? mac.hashCode() : 0);
            result = result * 37 + (macmd5 != null ? macmd5.hashCode() : 0);
            result = result * 37 + (ssid != null ? ssid.hashCode() : 0);
            result = result * 37 + (wifi_mac != null ? wifi_mac.hashCode() : 0);
            result = result * 37 + (rom_version != null ? rom_version.hashCode() : 0);
            // installed_app is hashed without a null check, unlike every other field. Its List
            // hash depends on element order, which keeps it consistent with equals.
            result = result * 37 + installed_app.hashCode();
            result = result * 37 + (update_mark != null ? update_mark.hashCode() : 0);
            result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
            result = result * 37 + (boot_mark != null ? boot_mark.hashCode() : 0);
            result = result * 37 + (boot_time != null ? boot_time.hashCode() : 0);
            result = result * 37 + (sys_compiling_time != null ? sys_compiling_time.hashCode() : 0);
            result = result * 37 + (birth_time != null ? birth_time.hashCode() : 0);
            result = result * 37 + (paid_1_4 != null ? paid_1_4.hashCode() : 0);
            result = result * 37 + (hms_ver != null ? hms_ver.hashCode() : 0);
            result = result * 37 + (hwag_ver != null ? hwag_ver.hashCode() : 0);
            result = result * 37 + (caid != null ? caid.hashCode() : 0);
            result = result * 37 + (caid_md5 != null ? caid_md5.hashCode() : 0);
            result = result * 37 + (caid_version != null ? caid_version.hashCode() : 0);
            result = result * 37 + (device_name_md5 != null ? device_name_md5.hashCode() : 0);
            result = result * 37 + (hardware_machine != null ? hardware_machine.hashCode() : 0);
            result = result * 37 + (physical_memory != null ? physical_memory.hashCode() : 0);
            result = result * 37 + (hard_disk_size != null ? hard_disk_size.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (time_zone != null ? time_zone.hashCode() : 0);
            result = result * 37 + (cpu_num != null ? cpu_num.hashCode() : 0);
            // There is no synchronization. Two threads may each compute the hash, but both store
            // the same number because the fields do not change.
            hashCode = result;
        }
        return result;
    }

    /**
     * Appends only fields that are not null, or for installed_app not empty, each as ",
     * name=value". Values are printed exactly as held.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry carries a leading comma, and the first one is removed once at the end, so no
        // step has to track whether it is writing the first entry.
        if (carrier != null) builder.append(", carrier=").append(carrier);
        if (connectiontype != null) builder.append(", connectiontype=").append(connectiontype);
        if (devicetype != null) builder.append(", devicetype=").append(devicetype);
        if (did != null) builder.append(", did=").append(did);
        if (didmd5 != null) builder.append(", didmd5=").append(didmd5);
        if (ifamd5 != null) builder.append(", ifamd5=").append(ifamd5);
        if (dpid != null) builder.append(", dpid=").append(dpid);
        if (dpidmd5 != null) builder.append(", dpidmd5=").append(dpidmd5);
        if (geo != null) builder.append(", geo=").append(geo);
        if (h != null) builder.append(", h=").append(h);
        if (hwv != null) builder.append(", hwv=").append(hwv);
        if (ip != null) builder.append(", ip=").append(ip);
        if (oid != null) builder.append(", oid=").append(oid);
        if (oidmd5 != null) builder.append(", oidmd5=").append(oidmd5);
        if (ifa != null) builder.append(", ifa=").append(ifa);
        if (ipv6 != null) builder.append(", ipv6=").append(ipv6);
        if (make != null) builder.append(", make=").append(make);
        if (model != null) builder.append(", model=").append(model);
        if (os != null) builder.append(", os=").append(os);
        if (osv != null) builder.append(", osv=").append(osv);
        if (ppi != null) builder.append(", ppi=").append(ppi);
        if (ua != null) builder.append(", ua=").append(ua);
        if (w != null) builder.append(", w=").append(w);
        if (mac != null) builder.append(", mac=").append(mac);
        if (macmd5 != null) builder.append(", macmd5=").append(macmd5);
        if (ssid != null) builder.append(", ssid=").append(ssid);
        if (wifi_mac != null) builder.append(", wifi_mac=").append(wifi_mac);
        if (rom_version != null) builder.append(", rom_version=").append(rom_version);
        // installed_app is tested for emptiness rather than for null, so an empty list prints
        // nothing, the same as an absent field.
        if (!installed_app.isEmpty()) builder.append(", installed_app=").append(installed_app);
        if (update_mark != null) builder.append(", update_mark=").append(update_mark);
        if (update_time != null) builder.append(", update_time=").append(update_time);
        if (boot_mark != null) builder.append(", boot_mark=").append(boot_mark);
        if (boot_time != null) builder.append(", boot_time=").append(boot_time);
        if (sys_compiling_time != null) builder.append(", sys_compiling_time=").append(sys_compiling_time);
        if (birth_time != null) builder.append(", birth_time=").append(birth_time);
        if (paid_1_4 != null) builder.append(", paid_1_4=").append(paid_1_4);
        if (hms_ver != null) builder.append(", hms_ver=").append(hms_ver);
        if (hwag_ver != null) builder.append(", hwag_ver=").append(hwag_ver);
        if (caid != null) builder.append(", caid=").append(caid);
        if (caid_md5 != null) builder.append(", caid_md5=").append(caid_md5);
        if (caid_version != null) builder.append(", caid_version=").append(caid_version);
        if (device_name_md5 != null) builder.append(", device_name_md5=").append(device_name_md5);
        if (hardware_machine != null) builder.append(", hardware_machine=").append(hardware_machine);
        if (physical_memory != null) builder.append(", physical_memory=").append(physical_memory);
        if (hard_disk_size != null) builder.append(", hard_disk_size=").append(hard_disk_size);
        if (country != null) builder.append(", country=").append(country);
        if (language != null) builder.append(", language=").append(language);
        if (time_zone != null) builder.append(", time_zone=").append(time_zone);
        if (cpu_num != null) builder.append(", cpu_num=").append(cpu_num);
        // Replaces the leading ", " with "Device{" and closes the brace. With carrier 1 and os 2
        // the buffer holds ", carrier=1, os=2" and becomes "Device{carrier=1, os=2}". When nothing
        // was appended, StringBuilder.replace limits the end index to the empty length, and the
        // result is "Device{}".
        return builder.replace(0, 2, "Device{").append('}').toString();
    }

    /**
     * Mutable counterpart of Device. Its public fields are written directly by newBuilder and
     * decode, and its setters return this for chaining. build can be called more than once, and
     * each call makes a new Device from the values held at that moment.
     */
    public static final class Builder extends Message.Builder<Device, Builder> {
        /**
         * The fields mirror Device one for one and are public, so the decode loop can reach
         * installed_app directly. Assigning a field directly bypasses the element check that
         * setInstalledApp performs.
         */
        public Integer carrier;

        public Integer connectiontype;

        public Integer devicetype;

        public String did;

        public String didmd5;

        public String ifamd5;

        public String dpid;

        public String dpidmd5;

        /**
         * The only Builder field without a default. It stays null until setGeo runs, so a Device
         * built from a new Builder has a null geo, and encode then passes null for tag 9.
         */
        public Geo geo;

        public Integer h;

        public String hwv;

        public String ip;

        public String oid;

        public String oidmd5;

        public String ifa;

        public String ipv6;

        public String make;

        public String model;

        public Integer os;

        public String osv;

        public Integer ppi;

        public String ua;

        public Integer w;

        public String mac;

        public String macmd5;

        public String ssid;

        public String wifi_mac;

        public String rom_version;

        /**
         * Declared as the List interface. The Device constructor wraps whatever list is here when
         * build runs.
         */
        public List<String> installed_app;

        public String update_mark;

        public String update_time;

        public String boot_mark;

        public String boot_time;

        public String sys_compiling_time;

        public String birth_time;

        public String paid_1_4;

        public String hms_ver;

        public String hwag_ver;

        public String caid;

        public String caid_md5;

        public String caid_version;

        public String device_name_md5;

        public String hardware_machine;

        public String physical_memory;

        public String hard_disk_size;

        public String country;

        public String language;

        public String time_zone;

        public String cpu_num;

        /**
         * Sets every single-valued field to its DEFAULT constant, so a Device built without any
         * setter holds zeros and empty strings rather than nulls. geo is left null.
         */
        public Builder() {
            carrier = DEFAULT_CARRIER;
            connectiontype = DEFAULT_CONNECTIONTYPE;
            devicetype = DEFAULT_DEVICETYPE;
            did = DEFAULT_DID;
            didmd5 = DEFAULT_DIDMD5;
            ifamd5 = DEFAULT_IFAMD5;
            dpid = DEFAULT_DPID;
            dpidmd5 = DEFAULT_DPIDMD5;
            h = DEFAULT_H;
            hwv = DEFAULT_HWV;
            ip = DEFAULT_IP;
            oid = DEFAULT_OID;
            oidmd5 = DEFAULT_OIDMD5;
            ifa = DEFAULT_IFA;
            ipv6 = DEFAULT_IPV6;
            make = DEFAULT_MAKE;
            model = DEFAULT_MODEL;
            os = DEFAULT_OS;
            osv = DEFAULT_OSV;
            ppi = DEFAULT_PPI;
            ua = DEFAULT_UA;
            w = DEFAULT_W;
            mac = DEFAULT_MAC;
            macmd5 = DEFAULT_MACMD5;
            ssid = DEFAULT_SSID;
            wifi_mac = DEFAULT_WIFI_MAC;
            rom_version = DEFAULT_ROM_VERSION;
            update_mark = DEFAULT_UPDATE_MARK;
            update_time = DEFAULT_UPDATE_TIME;
            boot_mark = DEFAULT_BOOT_MARK;
            boot_time = DEFAULT_BOOT_TIME;
            sys_compiling_time = DEFAULT_SYS_COMPILING_TIME;
            birth_time = DEFAULT_BIRTH_TIME;
            paid_1_4 = DEFAULT_PAID_1_4;
            hms_ver = DEFAULT_HMS_VER;
            hwag_ver = DEFAULT_HWAG_VER;
            caid = DEFAULT_CAID;
            caid_md5 = DEFAULT_CAID_MD5;
            caid_version = DEFAULT_CAID_VERSION;
            device_name_md5 = DEFAULT_DEVICE_NAME_MD5;
            hardware_machine = DEFAULT_HARDWARE_MACHINE;
            physical_memory = DEFAULT_PHYSICAL_MEMORY;
            hard_disk_size = DEFAULT_HARD_DISK_SIZE;
            country = DEFAULT_COUNTRY;
            language = DEFAULT_LANGUAGE;
            time_zone = DEFAULT_TIME_ZONE;
            cpu_num = DEFAULT_CPU_NUM;
            // installed_app starts from ProtoHelper.emptyList. Decode later appends each tag 29
            // value to whatever list this returns, so it has to be a list that accepts add.
            installed_app = ProtoHelper.emptyList();
        }

        /**
         * The setters store the value as given, null included, and return this. setInstalledApp is
         * the only setter that checks its argument.
         */
        public Builder setCarrier(Integer carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder setConnectiontype(Integer connectiontype) {
            this.connectiontype = connectiontype;
            return this;
        }

        public Builder setDevicetype(Integer devicetype) {
            this.devicetype = devicetype;
            return this;
        }

        public Builder setDid(String did) {
            this.did = did;
            return this;
        }

        public Builder setDidmd5(String didmd5) {
            this.didmd5 = didmd5;
            return this;
        }

        public Builder setIfamd5(String ifamd5) {
            this.ifamd5 = ifamd5;
            return this;
        }

        public Builder setDpid(String dpid) {
            this.dpid = dpid;
            return this;
        }

        public Builder setDpidmd5(String dpidmd5) {
            this.dpidmd5 = dpidmd5;
            return this;
        }

        /**
         * Stores the nested message. encodedSize and encode later pass it to Geo.ADAPTER under tag
         * 9, and redact replaces it with Geo.ADAPTER.redact of itself.
         */
        public Builder setGeo(Geo geo) {
            this.geo = geo;
            return this;
        }

        public Builder setH(Integer h) {
            this.h = h;
            return this;
        }

        public Builder setHwv(String hwv) {
            this.hwv = hwv;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setOid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder setOidmd5(String oidmd5) {
            this.oidmd5 = oidmd5;
            return this;
        }

        public Builder setIfa(String ifa) {
            this.ifa = ifa;
            return this;
        }

        public Builder setIpv6(String ipv6) {
            this.ipv6 = ipv6;
            return this;
        }

        public Builder setMake(String make) {
            this.make = make;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setOs(Integer os) {
            this.os = os;
            return this;
        }

        public Builder setOsv(String osv) {
            this.osv = osv;
            return this;
        }

        public Builder setPpi(Integer ppi) {
            this.ppi = ppi;
            return this;
        }

        public Builder setUa(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder setW(Integer w) {
            this.w = w;
            return this;
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setMacmd5(String macmd5) {
            this.macmd5 = macmd5;
            return this;
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        /**
         * Setter names drop the underscores of their field names, as setWifiMac does for wifi_mac.
         * decode calls these names, so renaming a setter means updating the matching case there.
         */
        public Builder setWifiMac(String wifi_mac) {
            this.wifi_mac = wifi_mac;
            return this;
        }

        public Builder setRomVersion(String rom_version) {
            this.rom_version = rom_version;
            return this;
        }

        /**
         * ProtoHelper.checkElementsNotNull runs before the assignment, so when that check throws,
         * the previous list stays in place. From then on the Builder holds the caller's list
         * object itself, so changes made through the caller's reference before build are what
         * build sees.
         */
        public Builder setInstalledApp(List<String> installed_app) {
            ProtoHelper.checkElementsNotNull(installed_app);
            this.installed_app = installed_app;
            return this;
        }

        public Builder setUpdateMark(String update_mark) {
            this.update_mark = update_mark;
            return this;
        }

        public Builder setUpdateTime(String update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder setBootMark(String boot_mark) {
            this.boot_mark = boot_mark;
            return this;
        }

        public Builder setBootTime(String boot_time) {
            this.boot_time = boot_time;
            return this;
        }

        public Builder setSysCompilingTime(String sys_compiling_time) {
            this.sys_compiling_time = sys_compiling_time;
            return this;
        }

        public Builder setBirthTime(String birth_time) {
            this.birth_time = birth_time;
            return this;
        }

        public Builder setPaid14(String paid_1_4) {
            this.paid_1_4 = paid_1_4;
            return this;
        }

        public Builder setHmsVer(String hms_ver) {
            this.hms_ver = hms_ver;
            return this;
        }

        public Builder setHwagVer(String hwag_ver) {
            this.hwag_ver = hwag_ver;
            return this;
        }

        public Builder setCaid(String caid) {
            this.caid = caid;
            return this;
        }

        public Builder setCaidMd5(String caid_md5) {
            this.caid_md5 = caid_md5;
            return this;
        }

        public Builder setCaidVersion(String caid_version) {
            this.caid_version = caid_version;
            return this;
        }

        public Builder setDeviceNameMd5(String device_name_md5) {
            this.device_name_md5 = device_name_md5;
            return this;
        }

        public Builder setHardwareMachine(String hardware_machine) {
            this.hardware_machine = hardware_machine;
            return this;
        }

        public Builder setPhysicalMemory(String physical_memory) {
            this.physical_memory = physical_memory;
            return this;
        }

        public Builder setHardDiskSize(String hard_disk_size) {
            this.hard_disk_size = hard_disk_size;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setTimeZone(String time_zone) {
            this.time_zone = time_zone;
            return this;
        }

        public Builder setCpuNum(String cpu_num) {
            this.cpu_num = cpu_num;
            return this;
        }

        /**
         * Passes the current values to the main constructor, together with
         * super.buildUnknownFields. That gathers what was added through addUnknownField or
         * addUnknownFields, and redact empties it with clearUnknownFields.
         */
        @Override
        public Device build() {
            return new Device(carrier, connectiontype, devicetype, did, didmd5, ifamd5, dpid, dpidmd5, geo, h, hwv, ip, oid, oidmd5, ifa, ipv6, make, model, os, osv, ppi, ua, w, mac, macmd5, ssid, wifi_mac, rom_version, installed_app, update_mark, update_time, boot_mark, boot_time, sys_compiling_time, birth_time, paid_1_4, hms_ver, hwag_ver, caid, caid_md5, caid_version, device_name_md5, hardware_machine, physical_memory, hard_disk_size, country, language, time_zone, cpu_num, super.buildUnknownFields());
        }
    }

    /**
     * Converts a Device to and from protobuf bytes. Its methods must agree on tags and per-tag
     * adapters: encodedSize and encode list the same tags in the same order, and decode maps each
     * tag back to its setter.
     */
    public static final class ProtoAdapter_Device extends ProtoAdapter<Device> {
        public ProtoAdapter_Device() {
            // LENGTH_DELIMITED is the protobuf wire type for an embedded message, which is how a
            // Device is carried when it appears as a field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, Device.class);
        }

        /**
         * Adds the size of each tagged field to the length of the raw unknown-field bytes, and
         * must match exactly what encode writes. For a tag 4 string "abc", the protobuf wire
         * format needs one key byte (4 shifted by 3 plus 2 is 34), one length byte and three data
         * bytes, 5 in all.
         */
        @Override
        public int encodedSize(Device value) {
            // Fields left at their Builder defaults reach this sum as 0 or "", not as null.
            // Whether they add any bytes is therefore decided by the INT32 and STRING adapters,
            // not by this class.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.carrier)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.connectiontype)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.devicetype)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.did)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.didmd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ifamd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.dpid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.dpidmd5)
                    + Geo.ADAPTER.encodedSizeWithTag(9, value.geo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.h)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.hwv)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.ip)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.oid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.oidmd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.ifa)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.ipv6)
                    + ProtoAdapter.STRING.encodedSizeWithTag(17, value.make)
                    + ProtoAdapter.STRING.encodedSizeWithTag(18, value.model)
                    + ProtoAdapter.INT32.encodedSizeWithTag(19, value.os)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.osv)
                    + ProtoAdapter.INT32.encodedSizeWithTag(21, value.ppi)
                    + ProtoAdapter.STRING.encodedSizeWithTag(22, value.ua)
                    + ProtoAdapter.INT32.encodedSizeWithTag(23, value.w)
                    + ProtoAdapter.STRING.encodedSizeWithTag(24, value.mac)
                    + ProtoAdapter.STRING.encodedSizeWithTag(25, value.macmd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(26, value.ssid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(27, value.wifi_mac)
                    + ProtoAdapter.STRING.encodedSizeWithTag(28, value.rom_version)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(29, value.installed_app)
                    + ProtoAdapter.STRING.encodedSizeWithTag(30, value.update_mark)
                    + ProtoAdapter.STRING.encodedSizeWithTag(31, value.update_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(32, value.boot_mark)
                    + ProtoAdapter.STRING.encodedSizeWithTag(33, value.boot_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(34, value.sys_compiling_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(35, value.birth_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(36, value.paid_1_4)
                    + ProtoAdapter.STRING.encodedSizeWithTag(37, value.hms_ver)
                    + ProtoAdapter.STRING.encodedSizeWithTag(38, value.hwag_ver)
                    + ProtoAdapter.STRING.encodedSizeWithTag(39, value.caid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(40, value.caid_md5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(41, value.caid_version)
                    + ProtoAdapter.STRING.encodedSizeWithTag(42, value.device_name_md5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(43, value.hardware_machine)
                    + ProtoAdapter.STRING.encodedSizeWithTag(44, value.physical_memory)
                    + ProtoAdapter.STRING.encodedSizeWithTag(45, value.hard_disk_size)
                    + ProtoAdapter.STRING.encodedSizeWithTag(46, value.country)
                    + ProtoAdapter.STRING.encodedSizeWithTag(47, value.language)
                    + ProtoAdapter.STRING.encodedSizeWithTag(48, value.time_zone)
                    + ProtoAdapter.STRING.encodedSizeWithTag(49, value.cpu_num)
                    + value.unknownFields().size();
        }

        /**
         * Writes the declared fields in ascending tag order, then the unknown-field bytes
         * unchanged. A new field has to be added here, in encodedSize and in decode under the same
         * tag, or a round trip loses it.
         */
        @Override
        public void encode(ProtoWriter writer, Device value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.carrier);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.connectiontype);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.devicetype);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.did);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.didmd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ifamd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dpid);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.dpidmd5);
            Geo.ADAPTER.encodeWithTag(writer, 9, value.geo);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.h);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.hwv);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.ip);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.oid);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.oidmd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.ifa);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.ipv6);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, value.make);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.model);
            ProtoAdapter.INT32.encodeWithTag(writer, 19, value.os);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.osv);
            ProtoAdapter.INT32.encodeWithTag(writer, 21, value.ppi);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.ua);
            ProtoAdapter.INT32.encodeWithTag(writer, 23, value.w);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.mac);
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.macmd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 26, value.ssid);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.wifi_mac);
            ProtoAdapter.STRING.encodeWithTag(writer, 28, value.rom_version);
            // Tag 29 goes through asRepeated. On the reading side decode appends one element for
            // each tag 29 entry it meets, in the order they arrive.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 29, value.installed_app);
            ProtoAdapter.STRING.encodeWithTag(writer, 30, value.update_mark);
            ProtoAdapter.STRING.encodeWithTag(writer, 31, value.update_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 32, value.boot_mark);
            ProtoAdapter.STRING.encodeWithTag(writer, 33, value.boot_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 34, value.sys_compiling_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 35, value.birth_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 36, value.paid_1_4);
            ProtoAdapter.STRING.encodeWithTag(writer, 37, value.hms_ver);
            ProtoAdapter.STRING.encodeWithTag(writer, 38, value.hwag_ver);
            ProtoAdapter.STRING.encodeWithTag(writer, 39, value.caid);
            ProtoAdapter.STRING.encodeWithTag(writer, 40, value.caid_md5);
            ProtoAdapter.STRING.encodeWithTag(writer, 41, value.caid_version);
            ProtoAdapter.STRING.encodeWithTag(writer, 42, value.device_name_md5);
            ProtoAdapter.STRING.encodeWithTag(writer, 43, value.hardware_machine);
            ProtoAdapter.STRING.encodeWithTag(writer, 44, value.physical_memory);
            ProtoAdapter.STRING.encodeWithTag(writer, 45, value.hard_disk_size);
            ProtoAdapter.STRING.encodeWithTag(writer, 46, value.country);
            ProtoAdapter.STRING.encodeWithTag(writer, 47, value.language);
            ProtoAdapter.STRING.encodeWithTag(writer, 48, value.time_zone);
            ProtoAdapter.STRING.encodeWithTag(writer, 49, value.cpu_num);
            // The unknown bytes go after tag 49, so a re-encoded message may place them after
            // known tags with higher numbers. Protobuf parsing accepts fields in any order.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads into a new Builder, so tags missing from the input keep the Builder defaults: 0,
         * empty string, null geo and an empty list. A decoded Device can therefore differ from,
         * and not equal, one made through the constructor with nulls.
         */
        @Override
        public Device decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage must receive once the tag loop is done.
            // The two calls must stay paired, one on each side of the loop.
            long token = reader.beginMessage();
            // nextTag returns -1 when this message has no more fields. Each pass of the loop reads
            // exactly one field value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Single-valued tags go through their setter, so a tag that appears twice ends
                    // up holding the later value.
                    case 1: {
                        builder.setCarrier(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.setConnectiontype(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.setDevicetype(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.setDid(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.setDidmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.setIfamd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.setDpid(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.setDpidmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    // Decodes a whole Geo and replaces any earlier one through setGeo. A second
                    // tag 9 occurrence overwrites the first rather than merging with it.
                    case 9: {
                        builder.setGeo(Geo.ADAPTER.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.setH(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 11: {
                        builder.setHwv(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 12: {
                        builder.setIp(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 13: {
                        builder.setOid(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 14: {
                        builder.setOidmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 15: {
                        builder.setIfa(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 16: {
                        builder.setIpv6(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 17: {
                        builder.setMake(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 18: {
                        builder.setModel(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 19: {
                        builder.setOs(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 20: {
                        builder.setOsv(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 21: {
                        builder.setPpi(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 22: {
                        builder.setUa(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 23: {
                        builder.setW(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 24: {
                        builder.setMac(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 25: {
                        builder.setMacmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 26: {
                        builder.setSsid(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 27: {
                        builder.setWifiMac(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 28: {
                        builder.setRomVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    // The only tag that appends rather than replaces. It calls add on the
                    // Builder's list directly instead of going through setInstalledApp, so that
                    // setter's element check does not run here.
                    case 29: {
                        builder.installed_app.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 30: {
                        builder.setUpdateMark(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 31: {
                        builder.setUpdateTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 32: {
                        builder.setBootMark(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 33: {
                        builder.setBootTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 34: {
                        builder.setSysCompilingTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 35: {
                        builder.setBirthTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 36: {
                        builder.setPaid14(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 37: {
                        builder.setHmsVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 38: {
                        builder.setHwagVer(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 39: {
                        builder.setCaid(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 40: {
                        builder.setCaidMd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 41: {
                        builder.setCaidVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 42: {
                        builder.setDeviceNameMd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 43: {
                        builder.setHardwareMachine(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 44: {
                        builder.setPhysicalMemory(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 45: {
                        builder.setHardDiskSize(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 46: {
                        builder.setCountry(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 47: {
                        builder.setLanguage(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 48: {
                        builder.setTimeZone(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 49: {
                        builder.setCpuNum(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    // Tags outside 1 to 49 are kept. peekFieldEncoding gives the wire type, the
                    // raw adapter for that type reads the value, and addUnknownField stores it, so
                    // encode writes it back after the declared fields.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Runs after the last tag and before build, and receives the token taken from
            // beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Makes a copy in which only two things change: geo is replaced by Geo.ADAPTER.redact of
         * itself, and the unknown fields are removed. Every other field of Device, installed_app
         * included, is carried over as it is.
         */
        @Override
        public Device redact(Device value) {
            Builder builder = value.newBuilder();
            // The null check keeps a missing geo null instead of passing null to
            // Geo.ADAPTER.redact.
            if (builder.geo != null) builder.geo = Geo.ADAPTER.redact(builder.geo);
            // Clearing here means the redacted copy does not write any tag outside 1 to 49 when it
            // is encoded.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
