package com.dradenor.yike.mvp.view;

/** The answer animation a student's avatar plays for an interaction's result. */
public enum LottieAnimationType {
    /** the student did not finish the question */
    RESULT_NO_FINISH_VIEW,
    /** the student finished the question */
    RESULT_FINISH_VIEW,
    /** the question's page closes */
    RESULT_EXIT_ANIMATOR,
    /** back to no animation */
    RESULT_RESET_VIEW
}
