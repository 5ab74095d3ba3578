/*
 * Checks the server for a newer app version each time the service is started, offers a download,
 * verifies the APK and then offers to install it. getServerData compares the installed version
 * code with the server's; a higher server code opens the upgrade dialog. That dialog's confirm
 * button downloads the APK to a path built by getLocalFileName. A downloaded file that exists and
 * carries this app's package name and signature set is posted as message 3 to weakHandlerNew,
 * which opens the install dialog for localBean. The updateing and patching flags gate
 * stopSelfWhenOpreated, so the service keeps running while an update step is under way.
 */
package com.calmeria.ouryue.sorting.module.main.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.dialog.VersionDialog;
import com.calmeria.ouryue.sorting.component.net.SubscriberToast;
import com.calmeria.ouryue.sorting.component.utils.VersionCodeUtil;
import com.calmeria.ouryue.sorting.datasource.ModelRemote;
import com.calmeria.ouryue.sorting.module.main.domain.VersionBean;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.alrara.common.componet.download.DownloadPresenter;
import com.alrara.common.config.SystemConfig;
import com.alrara.common.handler.WeakHandler;
import com.alrara.common.uitls.AppUtils;
import com.alrara.common.uitls.DeviceUtils;
import com.alrara.common.uitls.LogUtils;
import com.alrara.common.uitls.NetWorkUtils;
import com.alrara.common.uitls.ToastUtils;
import com.alrara.common.wiget.PayDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class VersionService extends Service {

    private ModelRemote modelRemote;

    public static final String FILE_PRFIX_KEY = "hnst_sorting";

    /**
     * Set true when a download finishes, and back to false on a failed check or when an install
     * dialog is dismissed. It is volatile so a write on one thread is seen by reads on others.
     */
    volatile boolean updateing = false;
    /**
     * Read by stopSelfWhenOpreated together with updateing; that method stops the service only
     * when both are false.
     */
    private boolean patching = false;

    /**
     * Holds the VersionBean from the latest check. Message 3 builds its dialog from this field, so
     * getServerData must have stored a bean first.
     */
    private VersionBean localBean;



    /**
     * Message 2 opens the must-install dialog and message 3 opens the install dialog, each with
     * the APK path in msg.obj. Returning true marks the message as handled.
     */
    WeakHandler weakHandlerNew = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                String filePath = (String) msg.obj;
                showMustInstallDialog(filePath);
            } else if (msg.what == 3) {
                String filePath = (String) msg.obj;
                downloadDialog(localBean, filePath);
            } else if (msg.what == 5) {
                VersionBean versionBean = (VersionBean) msg.obj;
            }
            return true;
        }
    });


    /**
     * 构建一个必须安装新版本的Dialog
     *
     * @param filePath
     */
    private void showMustInstallDialog(String filePath) {
        // The dialog is built on HomeActivity.instance, so that activity must exist when this
        // runs.
        final PayDialog builder = new PayDialog(HomeActivity.instance, R.style.dialog);
        final View dialogView = View.inflate(HomeActivity.instance, R.layout.common_dialog_mustinstall_info, null);
        final TextView tv_ok = dialogView.findViewById(R.id.tv_sure_version);
        final TextView dialog_version_title = dialogView.findViewById(R.id.dialog_version_title);
        final TextView dialog_version_content = dialogView.findViewById(R.id.dialog_version_content);
        dialog_version_content.setVisibility(View.GONE);
        builder.setContentView(dialogView);

        tv_ok.setText("立即安装");
        dialog_version_title.setText("新版本已下载完成，请问是否现在安装?");

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });

        setDialogWH(builder, dialogView);
        // keylistener swallows back presses and setCancelable(false) blocks cancelling, so the
        // button is the only way to close this dialog.
        builder.setOnKeyListener(keylistener);
        builder.setCancelable(false);
        builder.show();

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the flag before the stop check lets stopSelfWhenOpreated end the
                // service.
                updateing = false;
                stopSelfWhenOpreated();
            }
        });
    }


    private void stopSelfWhenOpreated() {

        // If either flag is still set, this call does nothing, and the service stops only when a
        // later step calls this method again.
        if (!patching && !updateing) {
            stopSelf();
        }
    }


    /**
     * 设置Dialog宽度
     *
     * @param dialog
     * @param dialogView
     */
    private void setDialogWH(PayDialog dialog, View dialogView) {
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = DeviceUtils.getScreenWidth(VersionService.this);
        // The width is 80 percent of the screen width, truncated: 1080 gives 864, and 1366 gives
        // 1092.8, which becomes 1092. The height is left as it was.
        lp.width = (int) (1 * screenWidth * 0.80);
        dialogWindow.setAttributes(lp);
    }


    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // A first back press (repeat count zero) returns true and is consumed, so it cannot
            // close the dialog. Key repeats and all other keys return false and get default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 回退
                return true;
            } else {
                return false;
                // 默认返回 false
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once the service is created and shared by every later version check.
        modelRemote=new ModelRemote(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command runs a fresh check. START_NOT_STICKY means the system does not
        // recreate the service after killing it unless start intents are pending.
        getServerData();
        return START_NOT_STICKY;
    }


    private void getServerData() {
        // Read before the request, and needs HomeActivity.instance to be set.
        final int currentVersionCode = VersionCodeUtil.getVersionCode(HomeActivity.instance);
        modelRemote
                .checkAppVersion("2","4")
                .subscribe(new SubscriberToast<VersionBean>() {
                    @Override
                    public void onNext(VersionBean versionBean) {

                        if (versionBean!=null){
                            localBean=versionBean;
                            // Example: installed code 10 against server code 11 opens the upgrade
                            // dialog, while a server code of 10 or lower ends the service at once.
                            if (currentVersionCode < versionBean.getVersionCode()) {
                                String downloadUrl = versionBean.getDownloadUrl();


                                // A version that was already downloaded maps to the same path, so
                                // a new download writes over the old file.
                                String downLoadFilePath = SystemConfig.getSystemFileDir() + getLocalFileName(versionBean.getVersionName());
                                downloadDialog(versionBean, downloadUrl, downLoadFilePath);
                            } else {
                                stopSelf();
                            }
                        } else {
                            stopSelf();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling the service stops, so a failed check
                        // leaves nothing running.
                        super.onError(e);
                        stopSelf();
                    }
                });
    }

    /**
     * Example: version name "2.1" gives "hnst_sorting2.1.apk", and a null name gives
     * "hnst_sortingnull.apk" through string concatenation.
     */
    public String getLocalFileName(String versionName){
       return FILE_PRFIX_KEY +versionName+ ".apk";
    }

    /**
     * Accepts an APK only if it parses, has signatures, declares this app's package name and
     * carries exactly the installed app's set of signatures. The sets ignore order, so {A, B}
     * matches {B, A} but not {A}.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing or empty signature data on either side counts as a mismatch, so two empty
            // sets are never accepted.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Offers to install the verified file. Confirm hands the path to AppUtils.installApp and
     * dismisses; any dismissal clears updateing and tries to stop the service.
     */
    private void downloadDialog(final VersionBean bean, final String filePath) {
        final VersionDialog dialog =new VersionDialog(HomeActivity.instance,R.style.dialogWindowAnim_Transparent,bean);
        dialog.getTv_comfirm().setText("立即安装");
        dialog.getTv_cancle().setVisibility(View.VISIBLE);
        dialog.setOnConfirmListener(()->{
            AppUtils.installApp(HomeActivity.instance, filePath);
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialogInterface -> {
            updateing = false;
            stopSelfWhenOpreated();
        });
        dialog.show();
    }

    /**
     * Upgrade offer for a newer server version. Confirm starts the download; closing or cancelling
     * exits the process when the update is forced, and otherwise does nothing.
     */
    private void downloadDialog(final VersionBean bean, String downloadUrl, String localPath) {

        final VersionDialog dialog =new VersionDialog(HomeActivity.instance,R.style.dialogWindowAnim_Transparent,bean);
        dialog.getTv_comfirm().setText("立即升级");
        dialog.setOnConfirmListener(()->{
            // Warns when neither Wi-Fi nor 4G is reported. The background-download toast follows
            // in every case.
            if(!NetWorkUtils.isWifiConnected(this)
                    &&!NetWorkUtils.is4G(this)){
                ToastUtils.show("当前使用流量下载");
            }
            ToastUtils.show("切入后台下载...");
            DownloadPresenter downloadPresenter = new DownloadPresenter(this,"http://gdown.baidu.com",downloadUrl,localPath) ;
            // The progress callback only logs downloaded against total; the subscriber gets the
            // outcome when the download completes.
            downloadPresenter.downLoadFile((object, downloaded, total, done) -> LogUtils.i( " 下载 "+downloaded+"/"+total),localPath)
                    .subscribe(new SubscriberToast<Boolean>() {
                        @Override
                        public void onNext(Boolean downloadSuccess) {
                            // The emitted Boolean is not read: the file on disk and its signature
                            // check decide acceptance.
                            File checkFile = new File(localPath);
                            // Raised before the check so the flag stays up during the hand-off to
                            // the install dialog; the failure branch lowers it again.
                            updateing = true;
                            if (checkFile.exists() && isSignedLikeInstalledApp(checkFile)) {

                                // The install dialog is opened through weakHandlerNew rather than
                                // here, and message 3 takes its bean from localBean.
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = localPath;
                                weakHandlerNew.sendMessage(msg);

                            } else {
                                ToastUtils.show("下载成功，文件校验失败");
                                // A file that fails the check is deleted, so the next attempt
                                // starts fresh at the same path; an exception from delete is only
                                // printed.
                                try {
                                    checkFile.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                updateing = false;
                                stopSelfWhenOpreated();

                            }

                        }
                    });
        });
        // The close button, a dialog cancel and the cancel button each end the process with
        // System.exit(0) when the update is forced, so the old version cannot stay in use.
        dialog.setOnCloseListener(()->{
            if (bean.isIsForceUpdate()){
                System.exit(0);
            }
        });
        dialog.setOnCancelListener(dialogInterface -> {
            if (bean.isIsForceUpdate()){
                System.exit(0);
            }
        });
        dialog.setOnCancleListener(()->{
            if (bean.isIsForceUpdate()){
                System.exit(0);
            }
        });
        dialog.show();


    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
