package qrom.component.wup.base.net;

public interface IConnectInfoListener {
    void onConnectInfoReload();

    void onReceiveNetworkChanged();
}
