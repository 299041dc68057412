/*
 * Fetches one page of recharge records by GET, the page chosen by offset and rn in the URL; the
 * reply's data fills recordList and hasMore, which keep their empty list and false when absent.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One page of the user's study-coin recharges, newest first. */
public class CoinRecordList implements Serializable {
    public List<RecordListItem> recordList = new ArrayList<>();
    public boolean hasMore = false;

    /**
     * fee is in fen, so 1250 means 12.50 yuan.
     */
    public static class RecordListItem implements Serializable {
        /** When, in epoch milliseconds. */
        public long recordTime = 0;
        /** The amount, in fen. */
        public int fee = 0;
    }

    public static class Input extends InputBase {
        public int offset;
        public int rn;

        private Input(int offset, int rn) {
            __aClass = CoinRecordList.class;
            __url = "/coin/record/list";
            __method = 0;
            this.offset = offset;
            this.rn = rn;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("offset", offset);
            params.put("rn", rn);
            return params;
        }

        @Override
        public String toString() {
            // Example: offset 20, rn 10 give host + "/coin/record/list?offset=20&rn=10";
            // getParams() holds the same two values, but a GET sends only this URL.
            return HostConfig.getHost(__pid) + __url + "?offset=" + offset + "&rn=" + rn;
        }

        public static Input buildInput(int offset, int rn) {
            return new Input(offset, rn);
        }
    }
}
