/*
 * Holds one installed app's package name, display label, install and update times and version
 * name, all as strings, plus extraText and extraKey slots that the five-argument constructor
 * leaves null. The no-argument constructor leaves every field null.
 */
package com.norvabex.sspsdk.device;

class AppInfo {
		public String packageName;
		public String label;
		/**
		 * Epoch milliseconds as decimal text when filled by DeviceInfo.getAppInfo, for example
		 * "1700000000000".
		 */
		public String firstInstallTime;
		public String lastUpdateTime;
		public String versionName;
		public String extraText;
		public String extraKey;
		public AppInfo() {}

		public AppInfo(String packageName, String label, String firstInstallTime, String lastUpdateTime, String versionName) {
			this.packageName = packageName;
			this.label = label;
			this.firstInstallTime = firstInstallTime;
			this.lastUpdateTime = lastUpdateTime;
			this.versionName = versionName;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getLabel() {
			return label;
		}

		public String getFirstInstallTime() {
			return firstInstallTime;
		}

		public String getLastUpdateTime() {
			return lastUpdateTime;
		}

		public String getVersionName() {
			return versionName;
		}

		public String getExtraText() {
			return extraText;
		}

		public void setExtraText(String extraText) {
			this.extraText = extraText;
		}

		public String getExtraKey() {
			return extraKey;
		}

		public void setExtraKey(String extraKey) {
			this.extraKey = extraKey;
		}

		}
