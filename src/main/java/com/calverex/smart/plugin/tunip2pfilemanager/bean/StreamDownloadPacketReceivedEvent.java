package com.calverex.smart.plugin.tunip2pfilemanager.bean;

/**
 * Event onStreamPacketReceive: one packet of a streamed file.
 */
public class StreamDownloadPacketReceivedEvent {
    private String deviceId;
    private String fileName;
    private int totalFiles;
    private int fileIndex;
    private int fileLength;
    private int packetLength;
    private int packetType;
    private byte[] packetData;
    private int fileSerialNumber;
    private int packetIndex;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getTotalFiles() { return totalFiles; }
    public void setTotalFiles(int totalFiles) { this.totalFiles = totalFiles; }
    public int getFileIndex() { return fileIndex; }
    public void setFileIndex(int fileIndex) { this.fileIndex = fileIndex; }
    public int getFileLength() { return fileLength; }
    public void setFileLength(int fileLength) { this.fileLength = fileLength; }
    public int getPacketLength() { return packetLength; }
    public void setPacketLength(int packetLength) { this.packetLength = packetLength; }
    public int getPacketType() { return packetType; }
    public void setPacketType(int packetType) { this.packetType = packetType; }
    public byte[] getPacketData() { return packetData; }
    public void setPacketData(byte[] packetData) { this.packetData = packetData; }
    public int getFileSerialNumber() { return fileSerialNumber; }
    public void setFileSerialNumber(int fileSerialNumber) { this.fileSerialNumber = fileSerialNumber; }
    public int getPacketIndex() { return packetIndex; }
    public void setPacketIndex(int packetIndex) { this.packetIndex = packetIndex; }
}
