/*
 * Runs the full-screen start-up screen. onViewInit starts the presenter's init and sets up OSS and
 * StatService. When onLoadComplete is called, the presenter's checkLogin runs. The three skip
 * methods each start their target activity and then finish the splash, so Back does not return to
 * it. A load error shows a toast and ends the process after a delay. reload retries only the
 * presenter's init.
 */
package com.elnoria.hschefu.supplier.module.splash.activity;

import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.elnoria.hschefu.framework.annotation.InjectLayoutId;
import com.elnoria.hschefu.framework.annotation.InjectPresenter;
import com.elnoria.hschefu.framework.annotation.InjectViewHolder;
import com.elnoria.hschefu.framework.utils.viewutils.ToastUtil;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.idcard.activity.UploadMainActivity;
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.splash.contract.SplashContract;
import com.elnoria.hschefu.supplier.module.splash.presenter.SplashPresenter;
import com.elnoria.hschefu.supplier.module.splash.viewholder.SplashViewHolder;
import com.elnoria.hschefu.supplier.ui.BaseActivity;
import com.elnoria.hschefu.supplier.util.OSSUtil;

import java.util.Timer;
import java.util.TimerTask;

@InjectLayoutId(ID = R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements SplashContract.View {

    @InjectPresenter
    private SplashPresenter mPresenter;
    @InjectViewHolder
    private SplashViewHolder mViewHolder;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onViewInit() {
        mPresenter.init();
        OSSUtil.instance().initOSS(this);
        StatService.start(this);
        // StatService debug output is switched on here with no condition around it.
        StatService.setDebugOn(true);
    }

    @Override
    public void onViewRefresh() {

    }

    @Override
    public void onLoadComplete() {
        mPresenter.checkLogin();
    }

    @Override
    public void onLoadError() {
        ToastUtil.showErrorToast("初始化数据失败,程序即将退出......");
        // The Timer runs its task on its own thread after 2000 ms, which gives the toast time to
        // show. System.exit(0) then ends the whole process.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 2000);
    }

    @Override
    public void skipToMain(int type) {
        Intent intent = new Intent(this, MainActivity.class);
        // The type passed in is forwarded unchanged under the extra key type. finish afterwards
        // removes the splash from the back stack.
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    @Override
    public void skipToBind(int type) {
        Intent intent = new Intent(this, UploadMainActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    @Override
    public void skipToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected boolean reload() {
        // Retrying calls only init again, so the OSS and StatService set-up in onViewInit is not
        // repeated.
        mPresenter.init();
        return true;
    }
}
