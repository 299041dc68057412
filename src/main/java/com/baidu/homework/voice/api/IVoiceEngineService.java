package com.baidu.homework.voice.api;

import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;

/** The voice engine module: checks a config and makes an evaluation engine for it. */
public interface IVoiceEngineService {

    ConfigCheckResult checkRequestConfig(String type, EvaluateRequestConfig config);

    IEvaluateEngine createEvaluateEngine(EvaluateRequestConfig config);
}
