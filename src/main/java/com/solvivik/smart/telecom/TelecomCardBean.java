/*
 * Holds one offer's record as plain fields, each with a getter and setter: an offer id, an
 * instance id, a name, begin and end dates kept as strings, and four long counters whose units the
 * class does not fix. It has no logic or validation, so any value can be set. Being Serializable,
 * an instance can be written whole with Java serialization.
 */
package com.solvivik.smart.telecom;

import java.io.Serializable;

public class TelecomCardBean implements Serializable {
  private long accuVal;
  private String beginDate;
  private String endDate;
  private long initVal;
  private long ocsusedVal;
  private int offerId;
  private long offerInstId;
  private String offerName;
  private long usedVal;

  public long getAccuVal() {
    return accuVal;
  }

  public String getBeginDate() {
    return beginDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public long getInitVal() {
    return initVal;
  }

  public long getOcsusedVal() {
    return ocsusedVal;
  }

  public int getOfferId() {
    return offerId;
  }

  public long getOfferInstId() {
    return offerInstId;
  }

  public String getOfferName() {
    return offerName;
  }

  public long getUsedVal() {
    return usedVal;
  }

  public void setAccuVal(long accuVal) {
    this.accuVal = accuVal;
  }

  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setInitVal(long initVal) {
    this.initVal = initVal;
  }

  public void setOcsusedVal(long ocsusedVal) {
    this.ocsusedVal = ocsusedVal;
  }

  public void setOfferId(int offerId) {
    this.offerId = offerId;
  }

  public void setOfferInstId(long offerInstId) {
    this.offerInstId = offerInstId;
  }

  public void setOfferName(String offerName) {
    this.offerName = offerName;
  }

  public void setUsedVal(long usedVal) {
    this.usedVal = usedVal;
  }
}
