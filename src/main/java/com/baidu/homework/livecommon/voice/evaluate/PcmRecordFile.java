/*
 * Creates timestamped .pcm files in the app cache and writes raw bytes to a stream opened on one.
 * VoiceEvaluator uses it in debug builds to dump audio passed to feedStream. The single INSTANCE
 * holds no state of its own.
 */
package com.baidu.homework.livecommon.voice.evaluate;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 录音到pcm文件的帮助类
 */
public final class PcmRecordFile {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PcmRecordFile INSTANCE = new PcmRecordFile();
    private PcmRecordFile() {}

    /**
     * The file goes in a recordV folder under the DirectoryManager cache directory, or straight
     * into the app cache dir when that folder cannot be made. Its name is the current time to the
     * millisecond plus .pcm. The false result of createNewFile is ignored, so if the name is
     * already taken the existing file is returned.
     */
    public final File createRecordFile() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14630, new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), "recordV");
        file.mkdirs();
        if (!file.exists()) {
            file = LiveCommonHelper.getApplication().getCacheDir();
        }
        File file2 = new File(file, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(Long.valueOf(System.currentTimeMillis())) + ".pcm");
        file2.createNewFile();
        return file2;
    }
    /**
     * Writes the whole data array; with a null stream it does nothing.
     */
    public final void writeData(byte[] data, FileOutputStream stream) {
        if (PatchProxy.proxy(new Object[]{data, stream}, this, changeQuickRedirect, false, 14631, new Class[]{byte[].class, FileOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stream != null) {
            try {
                stream.write(data);
            } catch (IOException e) {
                // write errors propagate unchecked to the caller
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * The cast to T is erased at runtime, so the checked exception is rethrown unchanged without a
     * throws clause at the call site. The RuntimeException return type only lets callers write
     * throw sneakyThrow(e); the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
