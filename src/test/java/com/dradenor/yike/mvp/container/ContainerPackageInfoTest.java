/*
 * Builds small package trees under the app's files directory and checks what PadRuntimeAppInfo and
 * RuntimeCoreInfo read from them. It then checks CocosConfigManager.isUseZYBCocos against a
 * preloading entry cached for one lesson key. The second test changes the config switch and the
 * cached courseware in place between assertions, so each assertion depends on the state left by
 * the ones before it.
 */
package com.dradenor.yike.mvp.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.config.LiveConfigKeys;
import com.baidu.homework.livecommon.config.LiveConfigReader;
import com.dradenor.yike.mvp.container.appimpl.info.PadRuntimeAppInfo;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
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
        // Each path nests in folders that do not exist yet, and Files.write does not create parent
        // folders, so they are made first.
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
        // The signal list mixes a bare number, an object with signo and type, and a string. Only
        // 36100 and 36101 are expected in the list, and only the object's type lands in signalMap
        // as 36101 mapped to 2.
        assertEquals(List.of(36100, 36101), info.signalNoList);
        assertTrue(info.isNewSignalVersion);
        assertEquals(Map.of(36101, 2), info.signalMap);
        // The cpk and index paths are expected inside the top folder game, not directly under the
        // package root.
        assertTrue(new File(info.cpkPath).exists());
        assertTrue(info.indexPath.endsWith("game/index.html"));

        // A file listing plain numbers only keeps them in order and is not the new signal version,
        // unlike the file above that uses the object form.
        write(new File(root, "old/container-signal.json"), "{\"signalNo\":[1,2]}");
        PadRuntimeAppInfo old = new PadRuntimeAppInfo(new File(root, "old").getPath(), "q.cpk");
        assertEquals(List.of(1, 2), old.signalNoList);
        assertFalse(old.isNewSignalVersion);

        File core = new File(AppDriver.app().getFilesDir(), "abcdef0123_core");
        write(new File(core, "runtimeCore/detail.json"), "{}");
        RuntimeCoreInfo coreInfo = new RuntimeCoreInfo(core.getPath());
        assertTrue(new File(coreInfo.detailJsonPath).exists());
        // The expected tag is 2.1.14, then 64 or 32, then abcdef, the start of the folder name
        // abcdef0123_core.
        assertTrue(coreInfo.generateCoreUniqueTag().matches("2\\.1\\.14-(64|32)-abcdef"));
        // The package root has no runtimeCore/detail.json, and the tag it gives is empty.
        assertEquals("", new RuntimeCoreInfo(root.getPath()).generateCoreUniqueTag());
    }

    @Test
    public void ownCocosRuntimeNeedsTheSwitchAndBothPackagesInTheLessonsCourseware() {
        new AppDriver();
        TeachingPreloading preloading = new TeachingPreloading();
        RoomDownInfoList.RoomDownInfo signals = new RoomDownInfoList.RoomDownInfo();
        signals.fileId = "signal";
        RoomDownInfoList.RoomDownInfo courseware = new RoomDownInfoList.RoomDownInfo();
        courseware.fileId = "ware";
        // The courseware carries source types 21 and 83. Both together, with the switch on, are
        // expected to select the own Cocos runtime.
        for (int type : new int[]{21, 83}) {
            RoomDownInfoList.SourceInfo source = new RoomDownInfoList.SourceInfo();
            source.sourceType = type;
            courseware.sourceList.add(source);
        }
        preloading.downInfoList.add(signals);
        preloading.downInfoList.add(courseware);
        // The entry is cached under the pair 1 and 2, which isUseZYBCocos is called with below.
        // The pair 1 and 3 has no entry, so it is expected to give false.
        PreloadingCache.getInstance().put(1, 2, preloading);

        assertFalse(CocosConfigManager.isUseZYBCocos(1, 2));
        // commit writes synchronously, so the very next call already reads the switch value 1.
        LiveConfigReader.prefs().edit().putString(LiveConfigKeys.cocosSDKSwitch, "1").commit();
        assertTrue(CocosConfigManager.isUseZYBCocos(1, 2));
        // Removing type 21 leaves only 83, which turns the result back to false even with the
        // switch on.
        courseware.sourceList.remove(0);
        assertFalse(CocosConfigManager.isUseZYBCocos(1, 2));
        assertFalse(CocosConfigManager.isUseZYBCocos(1, 3));
        // no runtime core ships in the app's assets
        assertFalse(CocosConfigManager.checkPreSourceItemMatchNative(CocosConfigManager.RUNTIME_CORE_64_MD5));
    }
}
