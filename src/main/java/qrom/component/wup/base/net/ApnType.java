package qrom.component.wup.base.net;

/** Mobile APN kind: direct ("net") or through the carrier's WAP gateway. */
public enum ApnType {
    APN_TYPE_UNKNOWN, APN_TYPE_NET, APN_TYPE_WAP
}
