package com.dradenor.yike.mvp.resourcedown;

import android.os.Bundle;

import com.baidu.homework.common.net.model.v1.Init;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixIntentBuilder;
import com.syronix.airclass.R;

/**
 * The entry's download page (intent of MixIntentBuilder.buildDownloadIntent): loads the lesson's
 * room and files through LiveDownManger, then hands on to MixPageDispatcher.downloadPageNextGo,
 * which opens the room. Back asks before leaving.
 */
public class DownLoadActivity extends EntryLiveProcessActivity implements LiveDownManger.Callback {
    protected MixDownData downData;
    private LiveDownManger manger;
    private MvpExitDialogHelper exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lr_enter_download, true);
        downData = MixDownData.convertDownFromIntent(getIntent());
        downData.setActivity(this);
        // the page in the room's own process opens the room there
        downData.toRoomClassForTemp = MixIntentBuilder.recordRoomPage(this instanceof DownLoadProcessActivity);
        manger = new LiveDownManger(this, findViewById(R.id.lr_enter_download_root), findViewById(R.id.lr_enter_download_progress), downData, this);
        manger.start();
    }

    @Override
    public void onDownloadEnd(Init init) {
        MixPageDispatcher.getInstance().downloadPageNextGo(this, downData, init, manger);
    }

    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = new MvpExitDialogHelper();
            exitDialog.init(this);
            exitDialog.updateAttrs("退出教室", "课件还在准备中，确定要退出吗？", "继续等待", "退出");
            exitDialog.setListener(new OnDialogBtnClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
        exitDialog.show();
    }

    /** Closes the exit question, before the page closes for the room. */
    public void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }
}
