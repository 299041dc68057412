package com.dradenor.yike.mvp.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradenor.yike.mvp.container.appimpl.info.PadRuntimeAppInfo;
import com.dradenor.yike.mvp.container.appimpl.info.RuntimeCoreInfo;
import com.syronix.airclass.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The package info of an unzipped container package and of the runtime core. */
@RunWith(RobolectricTestRunner.class)
public class ContainerPackageInfoTest {

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void packageInfoReadsItsSignalNumbersAndTheCoreItsTag() throws Exception {
        new AppDriver();
        File root = new File(AppDriver.app().getFilesDir(), "pkg83");
        // the package wraps its files in a top folder
        write(new File(root, "game/container-signal.json"), "{\"signalNo\":[36100,{\"signo\":36101,\"type\":2},\"x\"]}");
        write(new File(root, "game/index.html"), "<html/>");
        write(new File(root, "game/q.cpk"), "cpk");
        PadRuntimeAppInfo info = new PadRuntimeAppInfo(root.getPath(), "q.cpk");
        assertEquals(List.of(36100, 36101), info.signalNoList);
        assertTrue(info.isNewSignalVersion);
        assertEquals(Map.of(36101, 2), info.signalMap);
        assertTrue(new File(info.cpkPath).exists());
        assertTrue(info.indexPath.endsWith("game/index.html"));

        write(new File(root, "old/container-signal.json"), "{\"signalNo\":[1,2]}");
        PadRuntimeAppInfo old = new PadRuntimeAppInfo(new File(root, "old").getPath(), "q.cpk");
        assertEquals(List.of(1, 2), old.signalNoList);
        assertFalse(old.isNewSignalVersion);

        File core = new File(AppDriver.app().getFilesDir(), "abcdef0123_core");
        write(new File(core, "runtimeCore/detail.json"), "{}");
        RuntimeCoreInfo coreInfo = new RuntimeCoreInfo(core.getPath());
        assertTrue(new File(coreInfo.detailJsonPath).exists());
        assertTrue(coreInfo.generateCoreUniqueTag().matches("2\\.1\\.14-(64|32)-abcdef"));
        assertEquals("", new RuntimeCoreInfo(root.getPath()).generateCoreUniqueTag());
    }
}
