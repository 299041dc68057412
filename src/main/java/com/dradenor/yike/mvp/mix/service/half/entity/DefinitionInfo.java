package com.dradenor.yike.mvp.mix.service.half.entity;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The definitions a lesson video has, from the preloaded JSON
 * {"definitionList":[{"definitionType":1,"isDefault":1},...]}; the types are the engine's numbers.
 */
public class DefinitionInfo {
    public List<DefinitionListItem> definitionList = new ArrayList<>();

    public static class DefinitionListItem {
        public int definitionType;
        public int isDefault;
    }

    /** null when the JSON is empty or not a definition list. */
    public static DefinitionInfo getDefinitionInfo(String json) {
        try {
            return new Gson().fromJson(json, DefinitionInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The item marked default, or null. */
    public DefinitionListItem findDefaultType() {
        if (definitionList == null) {
            return null;
        }
        for (DefinitionListItem item : definitionList) {
            if (item != null && item.isDefault == 1) {
                return item;
            }
        }
        return null;
    }

    public static ZmsEngineStreamDefinition typeToStreamDefinition(int definitionType) {
        for (ZmsEngineStreamDefinition definition : ZmsEngineStreamDefinition.values()) {
            if (definition.getDefinitionNo() == definitionType) {
                return definition;
            }
        }
        return ZmsEngineStreamDefinition.NONE_STANDARD;
    }
}
