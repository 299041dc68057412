package com.dradenor.yike.mvp.container.lifecycle;

import org.json.JSONObject;

/** The parameters a container hands its runtime for each life operation (null for none). */
public interface ILifeParamGetter {
    JSONObject getBootParam();

    JSONObject getDestroyParam();

    JSONObject getPauseParam();

    JSONObject getResumeParam();
}
