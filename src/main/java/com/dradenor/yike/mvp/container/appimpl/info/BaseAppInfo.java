/*
 * Resolves the paths of a signal JSON file and an index page inside an unzipped package, then
 * parses that signal file once at construction. The constructor must set signalPath before calling
 * getSignalNo, because the parser reads it. getSignalNo stores its numbers in signalNoList and,
 * for object entries, a number-to-type map in signalMap. Both methods first ask PatchProxy whether
 * a replacement is registered and return its result when it is.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

import com.baidu.homework.common.utils.FileBytes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAppInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String signalPath;
    public String indexPath;
    public List<Integer> signalNoList;
    public Map<Integer, Integer> signalMap;

    public boolean isNewSignalVersion = false;

    public BaseAppInfo(String unZipPath) {
        signalPath = new AppParser.FileFinder(unZipPath).file("container-signal.json").buildRealPath();
        ContainerUtil.L.d("Container_parser","----------  "+getClass().getSimpleName());
        indexPath = new AppParser.FileFinder(unZipPath).file("index.html").buildRealPath();
        // signalNoList is still null here, so getSignalNo skips its cache check and parses the
        // file; the field never ends up null.
        signalNoList = getSignalNo();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41262, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "" + getClass().getSimpleName() + " {" +
                ", signalPath='" + signalPath + "' [exist:" + (new File(signalPath).exists()) + "]" +
                ", indexPath='" + indexPath + "' [exist:" + (new File(indexPath).exists()) + "]" +
                ", signalNoList=" + signalNoList +
                '}';
    }

    private List<Integer> getSignalNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41263, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Later calls return the list already parsed instead of reading the file again.
        if (signalNoList != null) {
            return signalNoList;
        }
        // Only a path ending in the expected file name is parsed; otherwise the fields stay unset
        // and an empty list is returned.
        if (signalPath != null && signalPath.endsWith("container-signal.json")) {
            byte[] bytes = FileBytes.read(new File(signalPath));
            try {
                JSONObject jsonObject = new JSONObject(new String(bytes));
                JSONArray signalJSONArray = jsonObject.optJSONArray("signalNo");
                if (signalJSONArray != null) {
                    signalNoList = new ArrayList<>();
                    signalMap = new HashMap<>();
                    for (int i = 0; i < signalJSONArray.length(); i++) {
                        // Entries may be plain ints or objects, e.g. [3, {"signo":5,"type":2}]
                        // gives signalNoList [3, 5], signalMap {5=2} and isNewSignalVersion true;
                        // entries of any other type are skipped.
                        Object value = signalJSONArray.opt(i);
                        if (value instanceof Integer) {
                            signalNoList.add((int)value);
                        } else if(value instanceof JSONObject) {
                            isNewSignalVersion = true;
                            JSONObject valueObj = (JSONObject)value;
                            int signo = valueObj.optInt("signo");
                            signalNoList.add(signo);
                            signalMap.put(signo,valueObj.optInt("type"));
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, so the list stays null and the caller gets an
                // empty list.
                e.printStackTrace();
            }
        }
        // signalMap stays null whenever no signalNo array was found.
        return signalNoList == null ? new ArrayList<Integer>() : signalNoList;
    }

    /**
     * Used only as a holder of int constants; fields declared in an annotation type are implicitly
     * public static final.
     */
    public @interface SignalToContainerActionType {

        //不需要
        public int normal = 0;
        //需要更新
        public int block_update = 1;
        //block 重置
        public int block_reset = 2;
        //block重建
        public int block_create = 3;
        //destroy 掉
        public int destroy = 4;

    }
}
