/*
 * Supplies the Matter controller with an operational certificate chain during commissioning by
 * having a server sign the device's certificate signing request. When the controller calls
 * onNOCChainGenerationNeeded, the work goes to ThingExecutor. There it reads the current
 * commissioning node id and the fabric info from MatterManager, sends the Base64-encoded request
 * to MatterBusiness.generateNoc, and passes the returned certificate, the fabric root certificate
 * and the IPK back to the device controller. Each failure path reports code "3020" to the
 * registered commissioner, if there is one. The commissioner and the CAT flag live on the single
 * enum instance, so they should be set before the controller asks for a chain.
 */
package com.calverex.sdk.matter.presenter;

import android.util.Base64;

import chip.devicecontroller.AttestationInfo;
import chip.devicecontroller.CSRInfo;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ControllerParams;

import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matterlib.MatterBusiness;
import com.calverex.sdk.matterlib.MatterCommissioner;
import com.calverex.sdk.matterlib.MatterManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public enum MatterNocChainIssuer implements ChipDeviceController.NOCChainIssuer {

  /**
   * The only instance, so its commissioner and CAT flag are shared by every commissioning that
   * goes through it.
   */
  INSTANCE;

  private static final String TAG = "thing_matter _MatterNocChainIssuer";
  private MatterCommissioner commissioner;
  /**
   * Passed as the last argument of generateNoc; it stays false until shouldUseCat() is called and
   * is reset by shouldNotUseCat().
   */
  private boolean shouldUseCat = false;
  private long[] cats = null;

  public void shouldUseCat() {
    this.shouldUseCat = true;
  }

  public void shouldNotUseCat() {
    this.shouldUseCat = false;
  }

  public long[] getCats() {
    return cats;
  }

  public void setCats(long[] cats) {
    this.cats = cats;
  }

  @Override
  public void onNOCChainGenerationNeeded(
          final CSRInfo csrInfo, final AttestationInfo attestationInfo) {
    // The certificate request runs as a task handed to ThingExecutor instead of directly inside
    // the controller's callback.
    ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
      @Override
      public void run() {
        L.i(TAG, "onNOCChainGenerationNeeded");
        byte[] csr = csrInfo.getCSR();
        long commissioningNodeId = MatterManager.getInstance().getCurrentCommissioningNodeId();
        // A node id of zero is rejected before any network call, and the commissioner is told the
        // commissioning failed.
        if (commissioningNodeId == 0) {
          L.e("Thing_matter", "[MatterNocChainIssuer] The current currentCommissioningNodeId is 0");
          if (commissioner != null) {
            commissioner.onCommissionFailed("3020", "The current commission node id is 0.");
          }
          return;
        }
        final MatterManager matterManager = MatterManager.getInstance();
        // From the fabric info, rcac is a Base64 root certificate decoded later, nodeId becomes
        // the admin subject, and ownerId is sent as the server id.
        FabricInfo fabricInfo = matterManager.getFabricInfo();
        final String rootCertificate = fabricInfo.rcac;
        final long nodeId = fabricInfo.nodeId;
        long serverId = fabricInfo.ownerId;

        // Base64.DEFAULT inserts line breaks into the encoded request, and the same flag is used
        // to decode the returned certificate.
        new MatterBusiness().generateNoc(serverId,
                commissioningNodeId,
                1,
                Base64.encodeToString(csr, Base64.DEFAULT),
                shouldUseCat, new Business.ResultListener<FabricInfo>() {
                  @Override
                  public void onFailure(BusinessResponse businessResponse, FabricInfo fabricInfo, String errorCode) {
                    L.e("Thing_matter", "[MatterNocChainIssuer] generateNoc failed");
                    if (commissioner != null) {
                      commissioner.onCommissionFailed("3020", businessResponse.getErrorMsg());
                    }
                  }

                  @Override
                  public void onSuccess(BusinessResponse businessResponse, FabricInfo result, String errorCode) {
                    // The same decoded bytes are both set as the operational certificate and
                    // measured in the debug log.
                    byte[] nocValue = Base64.decode(result.noc, Base64.DEFAULT);

                    ControllerParams.Builder builder = ControllerParams.newBuilder();
                    // An empty intermediate certificate is passed, so the controller gets only the
                    // root certificate and the operational certificate.
                    ControllerParams controllerParams =
                            builder
                                    .setAdminSubject(nodeId)
                                    .setRootCertificate(Base64.decode(rootCertificate, Base64.DEFAULT))
                                    .setOperationalCertificate(nocValue)
                                    .setIpk(MatterManager.ipk)
                                    .setIntermediateCertificate(new byte[0])
                                    .build();
                    ChipDeviceController controller = matterManager.getDeviceController();
                    L.d(TAG, "NOCValue (" + nocValue.length + ") = \n{\n" + result.noc + "\n}");
                    if (controller != null) {
                      // A non-zero return from the controller counts as failure, and the
                      // commissioner is notified with code 3020.
                      int i = controller.onNOCChainGeneration(controllerParams);
                      if (i != 0) {
                        L.e("Thing_matter", "[MatterNocChainIssuer] ChipDeviceController onNOCChainGeneration failed: " + i);
                        if (commissioner != null) {
                          commissioner.onCommissionFailed("3020", "NOC chain generation failed.");
                        }
                      }
                    }else {
                      L.e("Thing_matter", "[MatterNocChainIssuer] ChipDeviceController is empty");
                      if (commissioner != null) {
                        commissioner.onCommissionFailed("3020", "Device controller is empty.");
                      }
                    }
                  }
                });
      }
    });
  }

  public void setCommissioner(MatterCommissioner commissioner) {
    this.commissioner = commissioner;
  }

  /**
   * Static accessor that takes the instance as an argument instead of reading its own fields.
   */
  public static MatterCommissioner getCommissioner(MatterNocChainIssuer instance) {
    return instance.commissioner;
  }

  /**
   * Static accessor for the CAT flag, used the same way as getCommissioner.
   */
  public static boolean isShouldUseCat(MatterNocChainIssuer instance) {
    return instance.shouldUseCat;
  }
}
