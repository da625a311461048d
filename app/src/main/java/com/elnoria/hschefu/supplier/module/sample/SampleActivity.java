/*
 * Shows a sample screen whose layout, presenter, view holder and action bar come from framework
 * annotations. The action bar is titled with the app name, and these fields have no assignments
 * here. onViewInit wires three buttons. Calling and photo taking are handed to SamplePresenter.
 * The photo result arrives through the base activity's onTakePhotoResult and is loaded into the
 * image view with Glide.
 */
package com.elnoria.hschefu.supplier.module.sample;

import android.content.Intent;

import com.elnoria.hschefu.framework.annotation.InjectActionBar;
import com.elnoria.hschefu.framework.annotation.InjectLayoutId;
import com.elnoria.hschefu.framework.annotation.InjectPresenter;
import com.elnoria.hschefu.framework.annotation.InjectViewHolder;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.main.MainActivity;
import com.elnoria.hschefu.supplier.module.sample.presenter.SamplePresenter;
import com.elnoria.hschefu.supplier.module.sample.samplecontract.SampleContract;
import com.elnoria.hschefu.supplier.module.sample.viewholder.SampleViewHolder;
import com.elnoria.hschefu.supplier.ui.BaseActivity;
import com.elnoria.hschefu.supplier.util.viewutils.GlideUtil;
import com.elnoria.hschefu.supplier.widget.actionbar.ActionBarViewOperate;

import java.io.File;

@InjectLayoutId(ID = R.layout.activity_sample)
public class SampleActivity extends BaseActivity implements SampleContract.View {

    @InjectPresenter
    private SamplePresenter mPresenter;
    @InjectViewHolder
    private SampleViewHolder mViewHolder;
    @InjectActionBar(TEXT_RES_ID = R.string.app_name)
    private ActionBarViewOperate mActionBar;

    @Override
    public void onViewInit() {
        // Phone and photo clicks go to the presenter. The main-screen button starts MainActivity
        // directly and leaves this activity running.
        mViewHolder.btnCallPhone.setOnClickListener(v -> mPresenter.callPhone());
        mViewHolder.btnTakePhoto.setOnClickListener(v -> mPresenter.takePhoto());
        mViewHolder.btnMain.setOnClickListener(v -> startActivity(new Intent(SampleActivity.this, MainActivity.class)));
    }

    @Override
    public void onViewRefresh() {

    }

    /**
     * The photo is loaded in onTakePhotoResult instead, so this contract method does nothing.
     */
    @Override
    public void displayPhoto(String path) {

    }

    @Override
    public void onTakePhotoResult(File photoFile) {
        // The base activity handles the result first, and only then is the file's absolute path
        // loaded into ivDisplay.
        super.onTakePhotoResult(photoFile);
        GlideUtil.defaultLoad(photoFile.getAbsolutePath(), mViewHolder.ivDisplay);
    }
}
