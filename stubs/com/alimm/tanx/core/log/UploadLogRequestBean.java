// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.log;

import java.io.File;

public class UploadLogRequestBean {
    public File logFile;
}
