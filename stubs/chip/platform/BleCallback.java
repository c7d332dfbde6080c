// Stand-in for the Matter (CHIP) Android platform (chip.platform): what the CHIP stack tells the BLE owner
package chip.platform;

public interface BleCallback {
    void onCloseBleComplete(int status);

    void onNotifyChipConnectionClosed(int status);
}
