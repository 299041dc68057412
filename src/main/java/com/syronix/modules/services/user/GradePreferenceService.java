package com.syronix.modules.services.user;

/**
 * The grade kept on this device.
 */
public interface GradePreferenceService {
    void setGradeId(int gradeId);

    void setGradeText(String gradeText);
}
