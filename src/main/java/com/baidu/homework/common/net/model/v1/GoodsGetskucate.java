/*
 * Fetches by GET, with no parameters, the grade categories and page title from /goods/getskucate;
 * cateTitle and list keep their empty defaults when the reply leaves them out.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grade categories a user can pick, with the page title. gradeCate is the category's grade
 * id, as text.
 */
public class GoodsGetskucate implements Serializable {

    public String cateTitle = "";

    public List<GradeItem> list = new ArrayList<GradeItem>();

    public static class GradeItem implements Serializable {
        public String gradeName = "";
        public String gradeCate = "";
    }

    public static class Input extends InputBase {

        private Input() {
            __aClass = GoodsGetskucate.class;
            __url = "/goods/getskucate";
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        @Override
        public String toString() {
            // The URL ends in "?" since there are no parameters, and getParams() is empty to
            // match.
            return HostConfig.getHost(__pid) + "/goods/getskucate?";
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
