// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.storage): the storage panel page
package com.calverex.smart.ipc.panel.api.storage;

public interface IStorageView {
}
