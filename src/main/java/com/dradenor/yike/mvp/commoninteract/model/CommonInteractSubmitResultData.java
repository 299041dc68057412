/*
 * Holds the outcome of an interaction submission as a mutable bean: the user's answer and the
 * right answer, display flags, identifiers, label progress, and a nested LabelInfo. Nothing here
 * computes anything. Each getter returns its field, and each setter stores its argument, so fields
 * can be written in any order and read back later. Four setters, for the next and current label
 * name and URL, differ from the rest: they first give PatchProxy the chance to handle the call,
 * and otherwise they reject null before storing.
 */
package com.dradenor.yike.mvp.commoninteract.model;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class CommonInteractSubmitResultData implements INoProguard {
    /**
     * Static and public, so one value is shared by every instance. It is passed to
     * PatchProxy.proxy by the four checked setters and is the only state those setters consult
     * besides their argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The int and long fields below start at 0 and the object fields at null until set. No setter
     * checks their ranges, so any int or long value is stored as given.
     */
    private int cancelFullScreen;
    private String collectSubject;
    private String creditClerk;
    private int currentLabel;
    private String energyClerk;
    private LabelInfo labelInfo;
    private int nextLabel;
    private int notShowAnswerResult;
    private long packId;
    private int pid;
    private String selfAnswer;
    private int showEnergy;
    private String tipsContent;
    private int type;
    private String userName;
    private String labelUrl;
    private int label;
    /**
     * This is the only numeric field with a non-zero default. A fresh instance reports position 1
     * until setLabelPosition stores another value.
     */
    private int labelPosition = 1;
    private long interactId;
    /**
     * Starts as the empty string rather than null, but setRightAnswer has no null check and stores
     * whatever it is given, null included.
     */
    private String rightAnswer = "";
    private String interactUrl;
    /**
     * These four label strings start empty, and their setters reject null. As long as they are
     * written only through those setters, their getters return non-null strings.
     */
    private String nextLabelName = "";
    private String nextLabelUrl = "";
    private String currentLabelUrl = "";
    private String currentLabelName = "";

    public final int getNotShowAnswerResult() {
        return this.notShowAnswerResult;
    }

    public final void setNotShowAnswerResult(int notShowAnswerResult) {
        this.notShowAnswerResult = notShowAnswerResult;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getEnergyClerk() {
        return this.energyClerk;
    }

    public final void setEnergyClerk(String energyClerk) {
        this.energyClerk = energyClerk;
    }

    public final String getCreditClerk() {
        return this.creditClerk;
    }

    public final void setCreditClerk(String creditClerk) {
        this.creditClerk = creditClerk;
    }

    public final String getCollectSubject() {
        return this.collectSubject;
    }

    public final void setCollectSubject(String collectSubject) {
        this.collectSubject = collectSubject;
    }

    public final String getLabelUrl() {
        return this.labelUrl;
    }

    public final void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public final int getLabel() {
        return this.label;
    }

    public final void setLabel(int label) {
        this.label = label;
    }

    public final int getLabelPosition() {
        return this.labelPosition;
    }

    public final void setLabelPosition(int labelPosition) {
        this.labelPosition = labelPosition;
    }

    public final int getPid() {
        return this.pid;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final long getInteractId() {
        return this.interactId;
    }

    public final void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    public final String getRightAnswer() {
        return this.rightAnswer;
    }

    public final void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public final String getSelfAnswer() {
        return this.selfAnswer;
    }

    public final void setSelfAnswer(String selfAnswer) {
        this.selfAnswer = selfAnswer;
    }

    public final String getInteractUrl() {
        return this.interactUrl;
    }

    public final void setInteractUrl(String interactUrl) {
        this.interactUrl = interactUrl;
    }

    public final String getTipsContent() {
        return this.tipsContent;
    }

    public final void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public final int getShowEnergy() {
        return this.showEnergy;
    }

    public final void setShowEnergy(int showEnergy) {
        this.showEnergy = showEnergy;
    }

    public final int getCancelFullScreen() {
        return this.cancelFullScreen;
    }

    public final void setCancelFullScreen(int cancelFullScreen) {
        this.cancelFullScreen = cancelFullScreen;
    }

    public final long getPackId() {
        return this.packId;
    }

    public final void setPackId(long packId) {
        this.packId = packId;
    }

    public final String getNextLabelName() {
        return this.nextLabelName;
    }

    public final void setNextLabelName(String nextLabelName) {
        // PatchProxy.proxy receives the argument, this instance, the shared changeQuickRedirect,
        // and the parameter and return types. When the result reports isSupported, the call counts
        // as handled and the setter returns without storing, so the field keeps its previous
        // value.
        if (PatchProxy.proxy(new Object[]{nextLabelName}, this, changeQuickRedirect, false, 40725, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check runs after the patch hook, so a null argument throws only when the hook
        // did not handle the call. In that case the field is left unchanged.
        Intrinsics.checkNotNullParameter(nextLabelName, "<set-?>");
        this.nextLabelName = nextLabelName;
    }

    public final int getNextLabel() {
        return this.nextLabel;
    }

    public final void setNextLabel(int nextLabel) {
        this.nextLabel = nextLabel;
    }

    public final String getNextLabelUrl() {
        return this.nextLabelUrl;
    }

    /**
     * Uses the same order as setNextLabelName: hook first, then the null check, then the store.
     * Only the numeric identifier passed to PatchProxy differs.
     */
    public final void setNextLabelUrl(String nextLabelUrl) {
        if (PatchProxy.proxy(new Object[]{nextLabelUrl}, this, changeQuickRedirect, false, 40726, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(nextLabelUrl, "<set-?>");
        this.nextLabelUrl = nextLabelUrl;
    }

    public final int getCurrentLabel() {
        return this.currentLabel;
    }

    public final void setCurrentLabel(int currentLabel) {
        this.currentLabel = currentLabel;
    }

    public final String getCurrentLabelUrl() {
        return this.currentLabelUrl;
    }

    /**
     * Follows the same hook, then null check, then store sequence. If the hook handles the call,
     * the old URL, initially empty, is what getCurrentLabelUrl keeps returning.
     */
    public final void setCurrentLabelUrl(String currentLabelUrl) {
        if (PatchProxy.proxy(new Object[]{currentLabelUrl}, this, changeQuickRedirect, false, 40727, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(currentLabelUrl, "<set-?>");
        this.currentLabelUrl = currentLabelUrl;
    }

    public final String getCurrentLabelName() {
        return this.currentLabelName;
    }

    /**
     * The last of the four checked setters. A null name throws here instead of replacing the empty
     * default.
     */
    public final void setCurrentLabelName(String currentLabelName) {
        if (PatchProxy.proxy(new Object[]{currentLabelName}, this, changeQuickRedirect, false, 40728, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(currentLabelName, "<set-?>");
        this.currentLabelName = currentLabelName;
    }

    /**
     * Returns null until setLabelInfo is called, so callers reading the nested counts must handle
     * a missing LabelInfo.
     */
    public final LabelInfo getLabelInfo() {
        return this.labelInfo;
    }

    /**
     * Stores the reference without checking it, so null is accepted and clears any earlier value.
     */
    public final void setLabelInfo(LabelInfo labelInfo) {
        this.labelInfo = labelInfo;
    }

    /**
     * A static nested holder for the label's counts and two URLs, so it can be created without an
     * outer instance. Like the outer class, it only stores what it is given.
     */
    public static final class LabelInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int currentLabelPreRightNum;
        private int currentLabelRightNum;
        private int currentLabelSize;
        private int labelChanged;
        private String leftUrl;
        private String rightUrl;

        /**
         * All six fields default to 0 or null. None of these setters calls PatchProxy or checks
         * for null.
         */
        public final int getLabelChanged() {
            return this.labelChanged;
        }

        public final void setLabelChanged(int labelChanged) {
            this.labelChanged = labelChanged;
        }

        public final int getCurrentLabelSize() {
            return this.currentLabelSize;
        }

        public final void setCurrentLabelSize(int currentLabelSize) {
            this.currentLabelSize = currentLabelSize;
        }

        public final int getCurrentLabelRightNum() {
            return this.currentLabelRightNum;
        }

        public final void setCurrentLabelRightNum(int currentLabelRightNum) {
            this.currentLabelRightNum = currentLabelRightNum;
        }

        public final String getLeftUrl() {
            return this.leftUrl;
        }

        public final void setLeftUrl(String leftUrl) {
            this.leftUrl = leftUrl;
        }

        public final String getRightUrl() {
            return this.rightUrl;
        }

        public final void setRightUrl(String rightUrl) {
            this.rightUrl = rightUrl;
        }

        public final int getCurrentLabelPreRightNum() {
            return this.currentLabelPreRightNum;
        }

        public final void setCurrentLabelPreRightNum(int currentLabelPreRightNum) {
            this.currentLabelPreRightNum = currentLabelPreRightNum;
        }
    }
}
