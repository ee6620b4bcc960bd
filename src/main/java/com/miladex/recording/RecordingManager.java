package com.miladex.recording;

import com.miladex.base.VApplication;

import java.io.File;

/**
 * Where the app keeps its files: logs go to sLogDir.
 */
public class RecordingManager {
    public static File sLogDir = new File(VApplication.context().getExternalFilesDir(null), "log");
}
