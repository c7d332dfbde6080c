/*
 * Classifies a phone number string by matching it against prefix regexes in a fixed order. The
 * result goes into public instance fields: the number, an operator index, and the valid and
 * special flags. The constructor does the parsing, so each instance describes one number, and the
 * getters only read those fields.
 */
package com.raltedor.utils.app;

public class MobileUtils {

	/**
	 * 中国移动号段
	 */
	public static String mobilePattern = "^1(([3][456789])|([4][7])|([5][012789])|([8][23478]))[0-9]{8}$";

	/**
	 * 联通号段
	 */
	public static String unicomPattern = "^1(([3][012])|([5][56])|([7][03679])|([8][56]))[0-9]{8}$";

	/**
	 * 电信号段
	 */
	public static String cdmaPattern = "^1(([3][3])|([5][3])|([7][7])|([8][019]))[0-9]{8}$";
	
	/**
	 * 移动特殊号段
	 */
	public static String telecomLtePattern = "^((157)|(18[78]))[0-9]{8}$";
	
	/**
	 * 联通特殊号段
	 */
	public static String unicomLtePattern = "^((156)|(18[56]))[0-9]{8}$";
	
	/**
	 * 电信特殊号段
	 */
	public static String telecomPattern = "^(18[09])[0-9]{8}$";
	
	/**
	 * 13x/15x号段，末三位可为*
	 */
	public static String maskedPattern = "^(?:13\\d|15\\d)\\d{5}(\\d{3}|\\*{3})$";
	
	/**
	 * 手机号码
	 */
	public String number = "";
	/**
	 * 运营商类型索引 0-移动 1-联通 2-电信 3-掩码号码
	 */
	public int operatorType = 0;
	/**
	 * 是否可用的手机号码
	 */
	public boolean valid = false;
	/**
	 * 是否特殊号段号码
	 */
	public boolean specialNumber = false;
	
	/**
	 * constructor
	 */
	public MobileUtils(String number) {
		// Fields start as an empty number, type 0, invalid and not special. A null or non-matching
		// input leaves them that way, so getOperatorType returns 0 even for an invalid number.
		parseNumber(number);
	}

	/**
	 * 获取运营商类型
	 */
	public int getOperatorType() {
		return operatorType;
	}

	/**
	 * 获取电话号码
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * 是否有效的手机号码
	 */
	public boolean isValid() {
		return valid;
	}
	
	/**
	 * 是否特殊号码
	 */
	public boolean isSpecialNumber() {
		return specialNumber;
	}


	/**
	 * set special number
	 */
	public final void setSpecialNumber(boolean specialNumber) {
		this.specialNumber = specialNumber;
	}
	
	/**
	 * set operator type
	 */
	public final void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}

	/**
	 * set valid
	 */
	public final void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * parse number
	 */
	public void parseNumber(String mobile) {
		// The first pattern that matches wins, so a number in both an operator range and the
		// masked range is classed by operator. Fields are only ever set, never cleared, so calling
		// parseNumber again on the same instance can keep the valid and special flags from an
		// earlier number.
		if (mobile != null) {
			// 检查可用性
			if (mobile.matches(mobilePattern)) {
				this.number = mobile;
				// Every pattern requires exactly 11 characters. For example, 13412345678 matches
				// mobilePattern through 3[4], giving type 0 and valid, and it stays not special
				// because it does not start with 157, 187 or 188.
				setOperatorType(0);
				setValid(true);
				// 检查特殊号码
				if(mobile.matches(telecomLtePattern)){
					// The special check runs only inside the group that already matched. For
					// example, 18812345678 matches mobilePattern through 8[8] and then
					// telecomLtePattern, so it is type 0 and special.
					setSpecialNumber(true);
				}
			} else if (mobile.matches(unicomPattern)) {
				this.number = mobile;
				setOperatorType(1);
				setValid(true);
				// 检查特殊号码
				if(mobile.matches(unicomLtePattern)){
					setSpecialNumber(true);
				}
			} else if (mobile.matches(cdmaPattern)) {
				this.number = mobile;
				setOperatorType(2);
				setValid(true);
				// 检查特殊号码
				if(mobile.matches(telecomPattern)){
					setSpecialNumber(true);
				}
			} else if(mobile.matches(maskedPattern)){
				// Runs only when no operator check matched. 13812345*** matches only here.
				this.number = mobile;
				setOperatorType(3);
				setValid(true);
				// 检查特殊号码
				if(mobile.matches(telecomLtePattern)){
					setSpecialNumber(true);
				}
			}
		}
	}
}
