// Stand-in for the Matter TLV library (matter.tlv / matter.jsontlv): the kind of a TLV element
package matter.tlv;

public abstract class Type {
}
