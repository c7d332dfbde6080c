package com.solvivik.module.connect.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT lookups and the write queue of BluetoothGattManager. A GATT connection runs one operation
 * at a time, so writes wait in the queue until the previous one reports back (executeNext).
 */
public final class GattUtils {

    private GattUtils() {
    }

    public static RequestQueue getRequestQueue() {
        return new RequestQueue();
    }

    /** Null when the gatt, the service or the characteristic is missing. */
    public static BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid) {
        if (gatt == null) return null;
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public static BluetoothGattDescriptor getDescriptor(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(gatt, serviceUuid, characteristicUuid);
        return characteristic == null ? null : characteristic.getDescriptor(descriptorUuid);
    }

    public static final class RequestQueue {
        private final Queue<Runnable> requests = new LinkedList<>();
        private boolean running;

        /** Writes the value the characteristic holds now, even if it is changed before the write runs. */
        public synchronized void addWriteCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            requests.add(() -> {
                characteristic.setValue(value);
                if (!gatt.writeCharacteristic(characteristic)) executeNext();
            });
        }

        public synchronized void addWriteDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
            requests.add(() -> {
                descriptor.setValue(value);
                if (!gatt.writeDescriptor(descriptor)) executeNext();
            });
        }

        /** Starts the queue unless a write is already waiting for its callback. */
        public synchronized void execute() {
            if (!running) executeNext();
        }

        /** Runs the next write; called when the previous one has reported back. */
        public synchronized void executeNext() {
            Runnable next = requests.poll();
            running = next != null;
            if (next != null) next.run();
        }
    }
}
