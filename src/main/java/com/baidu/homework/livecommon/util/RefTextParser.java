package com.baidu.homework.livecommon.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Reads the reference texts ("rt") of an evaluation: an array of sentences. */
public final class RefTextParser {
    public static final RefTextParser INSTANCE = new RefTextParser();

    /** null when there is no "rt". */
    public List<String> parse(JSONArray refText) throws JSONException {
        if (refText == null) {
            return null;
        }
        List<String> sentences = new ArrayList<>();
        for (int i = 0; i < refText.length(); i++) {
            sentences.add(refText.getString(i));
        }
        return sentences;
    }
}
