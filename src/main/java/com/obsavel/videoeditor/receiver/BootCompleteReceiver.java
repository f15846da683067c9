/*
 * On a broadcast, and only when the application's package name is one fixed value, starts two
 * login-rewards services. Each start is skipped when MaterialDownloadUtils.isProcessRunning
 * reports the process named after the package plus its own suffix. Each start is wrapped in its
 * own try, so a refused start is only logged.
 */
package com.obsavel.videoeditor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.materialdownload.MaterialDownloadUtils;
import com.obsavel.videoeditor.service.LoginRewardsService;
import com.obsavel.videoeditor.service.LoginRewardsServiceProt;

public class BootCompleteReceiver extends BroadcastReceiver {

    private final String tag="BootCompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null or different package name returns at once; the empty branch lets only this one
        // package continue.
        if(VideoEditorApplication.appPackageName!=null&&VideoEditorApplication.appPackageName.equals("com.videomaker.editor.slideshow.songs.record.album"))
        {

        }else
        {
            return;
        }

        // The checked name is the package name plus ":servicerewards", e.g.
        // com.example.app:servicerewards.
        if(!MaterialDownloadUtils.isProcessRunning(context,context.getPackageName()+":servicerewards")){

            // A thrown start, such as the IllegalStateException newer Android raises for
            // background service starts, is caught so the second service still gets its try.
            try {

                Intent intent_rewards=new Intent(context,LoginRewardsService.class);
                intent_rewards.setAction("com.obsavel.videoeditor.receiver.BadgesTaskReceiver.servicebadges");
                context.startService(intent_rewards);

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(!MaterialDownloadUtils.isProcessRunning(context,context.getPackageName()+":servicerewardsprot")){
            try{

                Intent intent_rewards=new Intent(context,LoginRewardsServiceProt.class);
                intent_rewards.setAction("com.obsavel.videoeditor.receiver.BadgesTaskReceiver.servicebadgesprot");
                context.startService(intent_rewards);

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

}
