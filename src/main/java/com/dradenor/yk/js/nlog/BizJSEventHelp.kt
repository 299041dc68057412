/*
 * Reports speech-command, gesture and input-page events to JSEvent.state as flat key/value string
 * pairs. Each start method creates a new trace id, and its matching end method reads the same id
 * back, so the start and end events can be linked. Command and gesture ids are stored under
 * separate keys, so the two traces never overwrite each other. Ids are not removed when a trace
 * ends. Input-page events carry no trace id.
 */
package com.dradenor.yk.js.nlog

import com.dradenor.yk.js.evaluate.model.ParamInfo

object BizJSEventHelp {

    fun startCMD(info: ParamInfo) {
        // Replaces any earlier id stored under the default cmd key.
        val trd = JSEvent.generateTrd()
        JSEvent.state("AI_ASR_001",
            JSEvent.PARAM_KEY_TRD, trd,
            JSEvent.PARAM_KEY_SCENE, info.scene,
            JSEvent.PARAM_KEY_LANGUAGE_TYPE, info.languageType.toString())
    }

    fun cmdEnd(success: Boolean, info: ParamInfo, code: Int) {
        // Yields an empty trd if startCMD never ran.
        val trd = JSEvent.getTrd()
        JSEvent.state(if (success) "AI_ASR_002" else "AI_ASR_003",
            JSEvent.PARAM_KEY_TRD, trd,
            JSEvent.PARAM_KEY_SCENE, info.scene,
            JSEvent.PARAM_KEY_CODE, code.toString(),
            JSEvent.PARAM_KEY_LANGUAGE_TYPE, info.languageType.toString())
    }

    fun startGesture() {
        // Gesture key keeps this id apart from the command one.
        val trd = JSEvent.generateTrd(JSEvent.PARAM_TRD_KEY_GESTURE)
        JSEvent.state("AI_HAND_001",
            JSEvent.PARAM_KEY_TRD, trd)
    }

    /**
     * When code is omitted it is sent as "0".
     */
    fun gestureEnd(success: Boolean, code: Int = 0) {
        val trd = JSEvent.getTrd(JSEvent.PARAM_TRD_KEY_GESTURE)
        JSEvent.state(if (success) "AI_HAND_002" else "AI_HAND_003",
            JSEvent.PARAM_KEY_TRD, trd,
            JSEvent.PARAM_KEY_CODE, code.toString())
    }

    /**
     * Numbers become strings because state takes only string arguments.
     */
    fun pageShow(showRecord: Int, mode: String) {
        JSEvent.state("NA_INPUT_001",
            JSEvent.PARAM_KEY_SHOW_RECORD, showRecord.toString(),
            JSEvent.PARAM_KEY_MODE, mode)
    }

    fun clickComplete() {
        JSEvent.state("NA_INPUT_002")
    }

    fun clickClose() {
        JSEvent.state("NA_INPUT_003")
    }

    fun clickSwitchKeyboard() {
        JSEvent.state("NA_INPUT_004")
    }

    fun clickSwitchRecord() {
        JSEvent.state("NA_INPUT_005")
    }

    fun recordStart() {
        JSEvent.state("NA_INPUT_006")
    }

    fun recordEnd(manual: Int, code: Int) {
        JSEvent.state("NA_INPUT_007",
            JSEvent.PARAM_KEY_MANUAL, manual.toString(),
            JSEvent.PARAM_KEY_CODE, code.toString())
    }

    fun startUpload() {
        JSEvent.state("NA_INPUT_010")
    }

    fun uploadEnd(code: Int) {
        JSEvent.state("NA_INPUT_011", JSEvent.PARAM_KEY_CODE, code.toString())
    }

    fun startRecognition() {
        JSEvent.state("NA_INPUT_020")
    }

    fun recognitionEnd(code: Int) {
        JSEvent.state("NA_INPUT_021", JSEvent.PARAM_KEY_CODE, code.toString())
    }

}
