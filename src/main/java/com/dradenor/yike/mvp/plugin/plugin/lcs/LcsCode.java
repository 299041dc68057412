/*
 * Collects the integer signal numbers that live-class messages use to tell their kinds apart,
 * adding to the codes in BaseLcsCode, and offers checks that sort an incoming code into a group.
 * Most checks are fixed comparisons or inclusive ranges: 36000 to 36999 for interaction codes,
 * 34000 to 35999 for easy-class codes, and single values for the mouse and mic codes. Nested
 * interfaces group the codes of particular features, and SsrSignalCode also keeps the list that
 * isNeedRestore matches against. Only isPlayBackFilterSign asks the Robust patch proxy before
 * applying its fixed rule.
 */
package com.dradenor.yike.mvp.plugin.plugin.lcs;

import com.baidu.homework.livecommon.lcs.BaseLcsCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LcsCode extends BaseLcsCode {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Signal numbers fall into bands, and the band decides which range check below accepts a code.
     * A new constant placed between 36000 and 36999 is reported by isInteractCode with no other
     * change.
     */
    public static final int SIGN_NO_PT_TIPS = 83220;

    /**
     * Both PPT H5 codes are in the 34000 to 35999 band and pass isEasyClassCode, but only 34010
     * passes isMouseCode.
     */
    public static final int MVP_PPT_H5_mouse_SIGN = 34010;
    public static final int MVP_PPT_H5_Pen_stroke_SIGN = 34011;
    /**
     * These codes, like the 31xxx, 37xxx, 38xxx, 51xxx, 52xxx and 83xxx ones in this class, lie
     * outside both range checks, so isInteractCode and isEasyClassCode return false for them.
     */
    public static final int SIGN_NO_NOTIFY_MESSAGE = 33001;                 //直播消息通知,如聊天
    public static final int SIGN_NO_NOTIFY_SHUTTING_UP_ON = 33002;          //禁言开
    public static final int SIGN_NO_NOTIFY_SHUTTING_UP_OFF = 33003;         //禁言关

    public static final int SIGN_NO_SCHULTE = 34500;           //舒尔特方格

    public static final int SIGN_NO_BRANCH_START = 36211;       //分支开始
    public static final int SIGN_NO_BRANCH_END = 36212;       //分支结束

    public static final int SIGN_NO_USER_SCORE = 31027;      //用户积分变化
    public static final int SIGN_NO_INTERACT_RESULT = 83205;
    public static final int SIGN_RECEIVE_SCORE_MESSAGE = 83206;  //分数变化，学生互动环节的

    public static final int SIGN_RECEIVE_IMC_SCORE_MESSAGE = 83214;  //分数变化，学生互动环节的
    public static final int SIGN_NO_SEND_BUBBLE_GROUP = 36026;     //进群互动通知弹框


    public static final int SIGN_NO_USER_LABEL = 52001;     //用户标签

    /**
     * The red bag, mic, camera and barrage codes from 36003 to 36015 all pass isInteractCode.
     * 36011 and 36012 are also the only values isMicCode accepts.
     */
    public static final int SIGN_NO_NOTIFY_RED_BAG_OPEN = 36003;        //红包
    public static final int SIGN_NO_NOTIFY_RED_BAG_CLOSE = 36004;
    public static final int SIGN_NO_NOTIFY_RED_BAG_RESULT = 36005;

    public static final int SIGN_NO_VIDEO_MIC_UP = 36011;
    public static final int SIGN_NO_VIDEO_MIC_OFF = 36012;
    public static final int SIGN_NO_CAMERA_START_FULL = 36008;          //全屏讲话
    public static final int SIGN_NO_CAMERA_END_FULL = 36009;

    public static final int SIGN_NO_NOTIFY_LESSON_STATUS = 31009;   //直播课的状态改变
    public static final int SIGN_NO_START_BARRAGE = 36014;               //火花
    public static final int SIGN_NO_STOP_BARRAGE = 36015;
    /**
     * 31045 is outside the 36000 band, so, unlike the barrage start and stop codes above, it is
     * not an interaction code.
     */
    public static final int SIGN_NO_SEND_BARRAGE = 31045;
    //老师语音手势识别
    public static final int SIGN_NO_HAND_RECGNISE_START = 36016;     //手势识别开始
    public static final int SIGN_NO_HAND_RECGNISE_CANCEL = 36017;
    public static final int SIGN_NO_HAND_RECGNISE_RESULT = 83208;

    public static final int SIGN_NO_ONLY_TEACHER_CTL_MSG = 36122;        //cocos老师编辑聊天框手势
    public static final int SIGN_NO_ON_STAGE_STATE = 36013;     //上台状态通知
    public static final int SIGN_NO_ON_STAGE_STAR = 83202;      //上台开始
    public static final int SIGN_NO_ON_STAGE_END = 83203;       //上台结束
    public static final int SIGN_NO_ON_STAGE_NO_BODY = 83221;      //上台完全卸掉了

    public static final int SIGN_NO_NOTIFY_NO_BOOK = 51004;

    //Mic音频流
    public static final int SIGN_NO_MATH_VIDEO_MIC_REQUEST = 36022;
    public static final int SIGN_NO_MATH_VIDEO_MIC_START = 36018;
    public static final int SIGN_NO_MATH_VIDEO_MIC_OFF = 36019;
    public static final int SIGN_NO_MATH_VIDEO_MIC_PICKON = 36020;
    public static final int SIGN_NO_MATH_VIDEO_MIC_PICKOFF = 36021;

    public static final int SIGN_NO_BULLET_CHAT_STATUS = 83200;       //三分钟分数和语音状态
    public static final int SIGN_NO_REC_BULLET_CHAT_DATA = 83201;     //语音文本消息

    public static final int SIGN_NO_PRIVATE_CHAT = 83210;   //私聊打开，关闭

    public static final int SIGN_NO_NOTIFY_LESSON_RECOMMEND_OPEN = 51006;
    public static final int SIGN_NO_NOTIFY_LESSON_RECOMMEND_CLOSE = 51007;

    public static final int SIGN_IMC_HANDS_UP_ENCOURAGE = 83208;

    public static final int SIGN_NO_NOTIFY_H5_PLUGIN = 51000;


    public static final int SIGN_NO_NOTIFY_QUESTION_ANSWER_FINISH = 31046; //题目答完通知

    /**
     * Boxes the code as a Long so it can pass through the proxy's Object array. Unless a patch
     * answers, the result is whatever isMouseCode returns: 34010 gives true, and 34011, for
     * example, gives false.
     */
    public static boolean isPlayBackFilterSign(long signCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(signCode)}, null, changeQuickRedirect, true, 46886, new Class[]{long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return isMouseCode(signCode);
        }
    }

    /**
     * Takes a long, so wider values from callers can be checked without a cast. It returns true
     * only for 34010, which is the value of MVP_PPT_H5_mouse_SIGN.
     */
    public static boolean isMouseCode(long code) {
        if (code == 34010) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for 36011 and 36012, the values of SIGN_NO_VIDEO_MIC_UP and SIGN_NO_VIDEO_MIC_OFF.
     * The MATH mic codes from 36018 to 36022 return false here.
     */
    public static boolean isMicCode(int code) {
        if (code == 36011 || code == 36012) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The inclusive range runs from MVP_INTERACT_START_SIGN to MVP_INTERACT_END_SIGN: 36000 and
     * 36999 both return true, and 37000 returns false.
     */
    public static boolean isInteractCode(int code) {
        if (code >= 36000 && code <= 36999) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The inclusive range runs from 34000 to 35999, and its top equals MVP_PPT_H5_END_SIGN.
     * SIGN_NO_SCHULTE at 34500 returns true, while 36000 returns false, so this range and the
     * interaction range do not overlap.
     */
    public static boolean isEasyClassCode(int code) {
        if (code >= 34000 && code <= 35999) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * At 360020017 this value is above both ranges, so isInteractCode and isEasyClassCode return
     * false for it. MVP_INTERACT_COMMON_WEB_SPEAK, at 360020112, is in the same position.
     */
    public static final int MVP_INTERACT_COMMON_WEB_ZGK_START = 360020017;   //在互动区域h5自己

    public static final int MVP_INTERACT_COLLECTIVE_SPEAK_CHANGE_STATUS = 36113;  //集体跟读进度

    public static final int MVP_INTERACT_QUESTION = 34200;  //作答题

    public static final int MVP_TIMER_SIGN = 34300;  //快问快答

    public static final int SIGN_NO_STUDENT_STATUS = 37001;
    public static final int SIGN_NO_RECEIVE_HOT_WORD = 37002;
    public static final int SIGN_NO_RECEIVE_INTERACT_RESULT_STATE = 37003;   //学生互动答题结果状态

    public static final int SIGN_NO_SEND_START_GROUP = 36023;   //进入分组
    public static final int SIGN_NO_SEND_UPDATE_GROUP = 36024;  //初始化或更新分组
    public static final int SIGN_NO_SEND_END_GROUP = 36025;  //结束分组
    public static final int SIGN_NO_STREAM_BP = 38001;       //发送流异常进行通知
    public static final int SIGN_NO_TEACHER_CAMERA_STATE = 37004;   //老师签到时推流状态

    /**
     * 35901, like the schulte codes 34511 to 34513 and the mysterious tips codes 35005 and 35006,
     * is in the easy-class band, while the test codes 36006 and 36007 are in the interaction band.
     */
    public static final int MVP_COCOS_SYNC = 35901;
    public static final int SIGN_NO_USER_ENTER = 37006;        //进入分组消息,会广播给房间里所有的人
    public static final int SIGN_NO_UPDATE_LIVE_GROUPINFO = 37010;        //分组开始消息,会广播给房间里所有的人
    public static final int SIGN_NO_TUTOR_ONLINE_STATUS = 37011;
    public static final int LBP_SIGN_NO_SCHULTE_OPEN = 34511;                       //舒尔特方格打开
    public static final int LBP_SIGN_NO_SCHULTE_UPDATA = 34512;                     //舒尔特方格更新
    public static final int LBP_SIGN_NO_SCHULTE_CLOSE = 34513;                      //舒尔特方格关闭
    public static final int MVP_TEST_START = 36006;                       //测试开始
    public static final int MVP_TEST_CLOSE = 36007;                       //测试结束
    public static final int MVP_GROUP = 37005;                       //分组通知
    public static final int MVP_FULL_SCREEN = 34700;                        //上课时的全屏
    public static final int SIGN_NO_NOTIFY_COMMENT_TOP_MESSAGE = 36117;                        //置顶消息
    public static final int SIGN_NO_FORCE_PUSH_STREAM = 37111;
    public static final int SIGN_NO_MUTE_AUDIO_STREAM = 37007;       //是否播放听课端语音
    public static final int SIGN_NO_MUTE_VIDEO_STREAM = 37008;       //是否播放听课端视频流
    /**
     * The TYPE_ values are small numbers kept apart from the signal codes, and each of them is
     * outside every range check in this class.
     */
    public static final int TYPE_TOTAL_MARK = 107;                      //总结分
    public static final int TYPE_HAND_REC_RESULT = 110;                      //语音互动接答题结果
    public static final int TYPE_YES = 100;         //多选对选
    public static final int TYPE_VOTE = 101;         //投票
    public static final int TYPE_INSERT = 102;         //插入
    public static final int TYPE_VOTE_RESULT = 103;         //匿名结果
    public static final int TYPE_CHOOSE = 104;         //选择
    public static final int TYPE_GROUPTALK = 112;         //分组互动
    public static final int TYPE_PRAISE = 105;         //点赞
    public static final int TYPE_INTERACT_PRAISE = 106;         //互动点赞吧
    public static final int TYPE_ZGK = 17;            //开启/关闭,在这里只用于下发架子
    public static final int MVP_PPT_H5_END_SIGN = 35999;
    public static final int MVP_INTERACT_START_SIGN = 36000;
    public static final int MVP_INTERACT_END_SIGN = 36999;
    public static final int MVP_PRAISE = 36001;
    public static final int MVP_INTERACT_COMMON_WEB_SPEAK = 360020112;   //开启语音话筒，只能答一次
    public static final int MVP_RANKING = 32000;
    public static final int MVP_MYSTERIOUS_TIPS = 35005;               //神秘的老师款式标注
    public static final int MVP_MYSTERIOUS_TIPS_START = 35006;          //神秘的老师


    public static final int SIGN_NO_ON_ENCOURAGE = 83204;
    public static final int SIGN_ANIMATION_VIEW = 36110;
    public static final int SIGN_ANIMATION_1V1 = 36111;
    public static final int SIGN_CHAT_QUICK_REPLY_CARD = 36121;           //群快速回怕反馈


    /**
     * Interface fields are implicitly public, static and final, including the ones here declared
     * without modifiers.
     */
    public interface SsrSignalCode {
        public static final int SIGN_NO_RANK_UPDATE = 71003;   //排行变化通知
        public static final int SIGN_NO_RANK_UPDATE_TRIGGER = 71002; //排行变化触发，需要发送
        public static final int SIGN_NO_RANK_SWITCH_STREAM_MODE_2_UP = 37009;
        public static final int SIGN_NO_RANK_SWITCH_STREAM_MODE_2_DOWN = 71004;


        static final int SIGN_NO_LIANMAI_START = 36027;       //连麦开始
        static final int SIGN_NO_LIANMAI_STREAM_SUCCESS = 36028;       //连麦推流成功
        static final int SIGN_NO_LIANMAI_STREAM_FAILURE = 36029;       //连麦推流失败
        static final int SIGN_NO_LIANMAI_END = 36030;       //连麦结束
        static final int SIGN_NO_ANSWER_START = 36031;       //举手答题开始
        static final int SIGN_NO_ANSWER_STREAM_SUCCESS = 36032;       //举手答题推流成功
        static final int SIGN_NO_ANSWER_STREAM_FAILURE = 36033;       //举手答题推流失败
        static final int SIGN_NO_ANSWER_END = 36034;       //举手答题结束
        /**
         * Holds the eight consecutive codes from 36027 to 36034 that isNeedRestore accepts. Adding
         * a code to this array is enough for isNeedRestore to report it.
         */
        int[] restoreCodes = {SIGN_NO_LIANMAI_START, SIGN_NO_LIANMAI_STREAM_SUCCESS,
                SIGN_NO_LIANMAI_STREAM_FAILURE, SIGN_NO_LIANMAI_END, SIGN_NO_ANSWER_START,
                SIGN_NO_ANSWER_STREAM_SUCCESS, SIGN_NO_ANSWER_STREAM_FAILURE, SIGN_NO_ANSWER_END};

        /**
         * Implicitly public as an interface method. It widens each int entry to compare it with
         * the long argument and stops at the first match: 36031 returns true after five
         * comparisons, while 36035 scans all eight and returns false.
         */
        static boolean isNeedRestore(long code) {
            boolean isNeedRestore = false;
            for (int restoreCode : restoreCodes) {
                if (restoreCode == code) {
                    isNeedRestore = true;
                    break;
                }
            }
            return isNeedRestore;
        }
    }

    /**
     * START to MICOFF, 36100 to 36103, pass isInteractCode; CHOSEN, at 83226, does not.
     */
    public interface AudioMicLcsCode {
        public static final int START = 36100;
        public static final int END = 36101;
        public static final int MICON = 36102;
        public static final int MICOFF = 36103;
        public static final int CHOSEN = 83226;                 //选人发言的LCS
    }

    /**
     * All three codes, 36104 to 36106, are inside the interaction band.
     */
    public interface MixTestLcsCode {
        public static final int START = 36104;
        public static final int COMMIT = 36105;
        public static final int CLOSE = 36106;
    }

    /**
     * 38010 to 38015 are outside both range checks in this class.
     */
    public interface VideoMultiMicCode {
        public static final int SIGN_START_INTERACT = 38010;
        public static final int SIGN_START_MIC = 38011;
        public static final int SIGN_CHANGE_MIC = 38012;
        public static final int SIGN_CHANGE_CAMERA = 38013;
        public static final int SIGN_END_MIC = 38014;
        public static final int SIGN_END_INTERACT = 38015;
    }

    /**
     * All three codes are in the 34000 to 35999 band and pass isEasyClassCode.
     */
    public interface OnWallSignalCode {  //墙上作答的lcs消息
        public static final int SIGN_NO_WALL_CHAT = 34203;
        public static final int SIGN_NO_WALL_ANSWER = 34204;
        public static final int SIGN_NO_WALL_DRAW = 34211;
    }


}
