/*
 * Carries the data for one interaction's answer result as public mutable fields, filled through
 * the nested InteractResultBuilder. AnswerResultPlugin reads answerType, isNewInteractResult and
 * isPlayBack from it to decide which result view to build, and passes the whole object to that
 * view. LabelInfo groups label progress values and is Serializable, unlike the outer class. The
 * builder writes straight into one instance, so the object returned by build is the same one that
 * later setter calls still change.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.MixInteractionLottieKeyManager;

import java.io.Serializable;

public class InteractResultInfo {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Expected to hold an AnswerType constant; AnswerResultPlugin switches on it and treats
     * unknown values like the older-view cases.
     */
    public int answerType;
    public String creditClerk;

    public int pid;
    public int interactId;

    public String rightAnswer;
    public String selfAnswer;

    public String interactUrl;
    public int showEnergy;
    public String tipsContent;

    /**
     * False by default; when true, the older-view path builds the playback view instead of the
     * live one.
     */
    public boolean isPlayBack = false;
    public String collectSubject;

    public String energyClerk;
    public String labelUrl;
    public int labelPosition;

    public int label;
    public long courseId;
    public long lessonId;
    public int liveType;
    public boolean isYaya;

    /**
     * AnswerResultPlugin treats this as a flag: exactly 1 allows the new right-or-wrong view,
     * while the default 0 keeps the older views.
     */
    public int isNewInteractResult;
    public int isNewLabelResult;
    public String currentLabelUrl;
    public String nextLabelUrl;
    public LabelInfo labelInfo;

    public String nextLabelName;
    public int currentLabel;
    public int nextLabel;
    public String currentLabelName;
    public MixInteractionLottieKeyManager lottieKeyData;
    public int cancelFullScreen;

    public InteractResultInfo() {
    }


    /**
     * Implements Serializable, while the outer class does not, so only this nested part can go
     * through Java serialization as is.
     */
    public static class LabelInfo implements Serializable {
        public String leftUrl;
        public String rightUrl;
        public int currentLabelSize;
        public int currentLabelRightNum;
        public int currentLabelPreRightNum;
        public int labelChanged;
    }

    @Override
    public String toString() {
        // If a patch supports this call, its string is returned; otherwise the fields are joined
        // in declaration order, with strings in single quotes, so a null creditClerk prints as
        // creditClerk='null'. The new-result and label-detail fields, labelInfo and lottieKeyData
        // are left out of this text.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46296, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "InteractResultInfo{" +
                "answerType=" + answerType +
                ", creditClerk='" + creditClerk + '\'' +
                ", pid=" + pid +
                ", interactId=" + interactId +
                ", rightAnswer='" + rightAnswer + '\'' +
                ", selfAnswer='" + selfAnswer + '\'' +
                ", interactUrl='" + interactUrl + '\'' +
                ", showEnergy=" + showEnergy +
                ", tipsContent='" + tipsContent + '\'' +
                ", isPlayBack=" + isPlayBack +
                ", collectSubject='" + collectSubject + '\'' +
                ", energyClerk='" + energyClerk + '\'' +
                ", labelUrl='" + labelUrl + '\'' +
                ", labelPosition=" + labelPosition +
                ", label=" + label +
                ", courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", liveType=" + liveType +
                ", isYaya=" + isYaya +
                ", cancelFullScreen=" + cancelFullScreen +
                '}';
    }

    /**
     * A fluent builder: each setter writes one field of a single InteractResultInfo and returns
     * the builder for chaining. Fields never set keep Java defaults, for example
     * isNewInteractResult stays 0 and isPlayBack stays false, which sends AnswerResultPlugin to
     * the live older view.
     */
    public static class InteractResultBuilder {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        /**
         * There is one instance per builder, and build hands out this same object rather than a
         * copy.
         */
        private InteractResultInfo info = new InteractResultInfo();

        /**
         * answerType is the only value required up front; every other field is optional.
         */
        public InteractResultBuilder(int answerType) {
            info.answerType = answerType;
        }

        public InteractResultBuilder setCreditClerk(String creditClerk) {
            info.creditClerk = creditClerk;
            return this;
        }

        public InteractResultBuilder setPid(int pid) {
            info.pid = pid;
            return this;
        }

        public InteractResultBuilder setInteractId(int interactId) {
            info.interactId = interactId;
            return this;
        }

        public InteractResultBuilder setRightAnswer(String rightAnswer) {
            info.rightAnswer = rightAnswer;
            return this;
        }

        public InteractResultBuilder setSelfAnswer(String selfAnswer) {
            info.selfAnswer = selfAnswer;
            return this;
        }

        public InteractResultBuilder setInteractUrl(String interactUrl) {
            info.interactUrl = interactUrl;
            return this;
        }

        public InteractResultBuilder setShowEnergy(int showEnergy) {
            info.showEnergy = showEnergy;
            return this;
        }

        public InteractResultBuilder setTipsContent(String tipsContent) {
            info.tipsContent = tipsContent;
            return this;
        }

        public InteractResultBuilder setPlayBack(boolean isPlayBack) {
            info.isPlayBack = isPlayBack;
            return this;
        }

        public InteractResultBuilder setCollectSubject(String collectSubject) {
            info.collectSubject = collectSubject;
            return this;
        }

        public InteractResultBuilder setEnergyClerk(String energyClerk) {
            info.energyClerk = energyClerk;
            return this;
        }

        public InteractResultBuilder setLabelUrl(String labelUrl) {
            info.labelUrl = labelUrl;
            return this;
        }

        public InteractResultBuilder setLabelPosition(int labelPosition) {
            info.labelPosition = labelPosition;
            return this;
        }

        public InteractResultBuilder setLabel(int label) {
            info.label = label;
            return this;
        }

        public InteractResultBuilder setCourseId(long courseId) {
            info.courseId = courseId;
            return this;
        }

        public InteractResultBuilder setLessonId(long lessonId) {
            info.lessonId = lessonId;
            return this;
        }

        public InteractResultBuilder setLiveType(int liveType) {
            info.liveType = liveType;
            return this;
        }

        public InteractResultBuilder setIsYaya(boolean isYaya) {
            info.isYaya = isYaya;
            return this;
        }

        /**
         * Returns the shared instance itself, so calling build twice yields the same object, and
         * setters called after build still change it.
         */
        public InteractResultInfo build() {
            return info;
        }

        /**
         * Pass 1 to use the new right-or-wrong view for the answer types AnswerResultPlugin lists;
         * other values keep the older views.
         */
        public InteractResultBuilder setNewInteractResult(int newInteractResult) {
            info.isNewInteractResult = newInteractResult;
            return this;
        }

        public InteractResultBuilder setNewLabelResult(int newLabelResult) {
            info.isNewLabelResult = newLabelResult;
            return this;
        }

        public InteractResultBuilder seCurrentLabelUrl(String currentLabelUrl) {
            info.currentLabelUrl = currentLabelUrl;
            return this;
        }

        public InteractResultBuilder seNextLabelUrl(String nextLabelUrl) {
            info.nextLabelUrl = nextLabelUrl;
            return this;
        }

        public InteractResultBuilder setLabelInfo(LabelInfo labelInfo) {
            info.labelInfo = labelInfo;
            return this;
        }

        public InteractResultBuilder setNextLabelName(String nextLabelName) {
            info.nextLabelName = nextLabelName;
            return this;
        }

        public InteractResultBuilder setCurrentLabel(int currentLabel) {
            info.currentLabel = currentLabel;
            return this;
        }

        public InteractResultBuilder setCurrentLabelName(String currentLabelName) {
            info.currentLabelName = currentLabelName;
            return this;
        }

        public InteractResultBuilder setNextLabel(int nextLabel) {
            info.nextLabel = nextLabel;
            return this;
        }

        /**
         * Stores the reference as given, without copying it.
         */
        public InteractResultBuilder setMixInteractionLottieKeyManager(MixInteractionLottieKeyManager lottieKeyData) {
            info.lottieKeyData = lottieKeyData;
            return this;
        }

        public InteractResultBuilder setCancelFullScreen(int cancelFullScreen) {
            info.cancelFullScreen = cancelFullScreen;
            return this;
        }
    }
}
