package qrom.component.wup.apiv2;

import TRom.RomBaseInfo;

import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.core.BaseInfoManager;
import qrom.component.wup.guid.GuidProvider;

/**
 * Builder of RomBaseInfo
 * 
 * 
 */
public class RomBaseInfoBuilder {

	/**
	 * This function will fill the fields of the <i>RomBaseInfo</i>
	 * steps are as follow:
	 * <ol>
	 * <li>create the RomBaseInfo</li>
	 * <li>set the VGUID field</li>
	 * <li>set the SQUA field</li>
	 * <li>set the SIMEI field.</li>
	 * <li>set the SLC field</li>
	 * <li>set the SQIMEI field</li>
	 * <li>set the SPackName field</li>
	 * <li>invoke doBuild()</li>
	 * </ol>
	 * 
	 * @return The built RomBaseInfo
	 */
	public RomBaseInfo build() {
		RomBaseInfo baseInfo = new RomBaseInfo();
		/**
		 * set the VGUID field, we get the GUID from GuidProvider
		 */
		baseInfo.setVGUID(GuidProvider.getInstance().getGuid());
		/**
		 * set the SQUA, we get the SQUA from BaseInfoManager
		 */

		baseInfo.setSQUA(BaseInfoManager.getInstance().getQua());
		/**
		 * set the SIMEI, we get the SIMEI from BaseInfoManager
		 */

		baseInfo.setSIMEI(BaseInfoManager.getInstance().getImei());
		/**
		 * set the SLC field, we get the SLC from BaseInfoManager
		 */

		baseInfo.setSLC(BaseInfoManager.getInstance().getLc());

		/**
		 * set the SQIMEI field. If the SQIMEI is empty or starts with "-", we
		 * get the imei instead. If the SQIMEI is still empty, we set it to
		 * "-20001";
		 */

		if (StringUtil.isEmpty(baseInfo.getSQIMEI())
				|| baseInfo.getSQIMEI().startsWith("-")) {

			baseInfo.setSQIMEI(BaseInfoManager.getInstance().getImei());
			if (StringUtil.isEmpty(baseInfo.getSQIMEI())) {

				baseInfo.setSQIMEI("-20001");
			}
		}

		/**
		 * set the SPackName, which is the package name
		 */

		baseInfo.setSPackName(ContextHolder.getApplicationContextForSure()
				.getPackageName());

		/**
		 * Subclass can do any addition to the RomBaseInfo
		 */
		doBuild(baseInfo);
		return baseInfo;
	}

	/**
	 * Subclass should override this to do any addition to the RomBaseInfo
	 * 
	 */
	public void doBuild(RomBaseInfo baseInfo) {

	}
}
