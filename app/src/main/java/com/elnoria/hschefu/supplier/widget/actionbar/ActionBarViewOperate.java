/*
 * Builds the current activity's title bar from its layout and an InjectActionBar annotation. The
 * constructor finds the first annotated field on the activity's own class and looks up the bar
 * container and its title, left and right parts in the root view. It then fills them in order:
 * title text, bar and system bar colours, a left menu and a right menu, each picked by integer
 * codes in the annotation. It must be constructed while the target activity is the one
 * ContextHandler reports as current, since views are created and looked up against it.
 */
package com.elnoria.hschefu.supplier.widget.actionbar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoria.hschefu.framework.annotation.InjectActionBar;
import com.elnoria.hschefu.framework.context.ContextHandler;
import com.elnoria.hschefu.framework.helper.WarningHelper;
import com.elnoria.hschefu.framework.utils.SharedPreferenceUtil;
import com.elnoria.hschefu.framework.utils.SystemUtil;
import com.elnoria.hschefu.framework.utils.viewutils.SystemBarUtil;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.local.SupplierContent;
import com.elnoria.hschefu.supplier.module.car.activity.CarImageActivity;
import com.elnoria.hschefu.supplier.module.findcar.activity.CarDetailFilterActivity;
import com.elnoria.hschefu.supplier.module.login.activity.LoginActivity;

import java.lang.reflect.Field;

public class ActionBarViewOperate {

    /**
     * Bar root found by id in the activity's root view; null when the layout has none, which
     * leaves the other view fields null too.
     */
    private RelativeLayout mActionBarContainer;

    private TextView mTitleTv;

    private RelativeLayout mLeftContainer;

    private LinearLayout mRightContainer;

    public ActionBarViewOperate() {
        try {
            Class<?> activityClass = ContextHandler.currentActivity().getClass();
            // getDeclaredFields covers only the activity's own class, not its superclasses, and
            // the loop stops at the first annotated field.
            for (Field field : activityClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(InjectActionBar.class)) {
                    field.setAccessible(true);
                    InjectActionBar injectActionBar = field.getAnnotation(InjectActionBar.class);
                    mActionBarContainer = ContextHandler.getActivityRootView().findViewById(R.id.rl_actionbar);
                    // Without an rl_actionbar view the constructor returns with nothing built.
                    if (mActionBarContainer != null) {
                        ViewGroup.LayoutParams layoutParams = mActionBarContainer.getLayoutParams();
                        mActionBarContainer.setLayoutParams(layoutParams);
                        // These part fields must be set before the create calls below, because
                        // each of those calls writes into them.
                        mTitleTv = mActionBarContainer.findViewById(R.id.tv_title);
                        mLeftContainer = mActionBarContainer.findViewById(R.id.rl_left);
                        mRightContainer = mActionBarContainer.findViewById(R.id.ll_right);
                        //actionBar属性
                        createTitle(injectActionBar.TEXT_RES_ID());
                        createBackground(injectActionBar.BG_RES_ID(), injectActionBar.SYSTEM_BAR_ID());
                        createLeftMenu(injectActionBar.TOOL_LEFT());
                        createRightMenu(injectActionBar.TOOL_RIGHT());
                        break;
                    } else return;
                }
            }
        } catch (Exception e) {
            // Any failure during the scan or setup is only printed, so the bar can be left partly
            // built.
            e.printStackTrace();
        }
    }

    /**
     * The null check lets callers use this even when no bar was found; false removes the left part
     * from layout with GONE.
     */
    public void setLeftContainerVisible(boolean flag){
        if (mLeftContainer!=null)
        mLeftContainer.setVisibility(flag?View.VISIBLE:View.GONE);
    }


    /**
     * Code 3 adds a text item that calls reset on CarDetailFilterActivity, 4 one that calls
     * viewAllImage on CarImageActivity, 2 one that dials the customer service number, and 5 a
     * logout item; any other code, including 0, adds nothing.
     */
    private void createRightMenu(int code) {
        switch (code) {
            case 3:
                TextView tvResetFilter = new TextView(ContextHandler.currentActivity());
                tvResetFilter.setText("重置");
                tvResetFilter.setTextColor(WarningHelper.getColor(R.color.color_191D2B));
                tvResetFilter.setTextSize(14f);
                tvResetFilter.setOnClickListener(v -> {
                    // The activity type is checked at click time, so the item does nothing if
                    // another activity is current then.
                    if (ContextHandler.currentActivity() instanceof CarDetailFilterActivity)
                        ((CarDetailFilterActivity) ContextHandler.currentActivity()).reset();
                });
                mRightContainer.addView(tvResetFilter);
                break;

            case 4:
                TextView tvAllImage = new TextView(ContextHandler.currentActivity());
                tvAllImage.setText("全部图片");
                tvAllImage.setTextColor(WarningHelper.getColor(R.color.color_191D2B));
                tvAllImage.setTextSize(14f);
                tvAllImage.setOnClickListener(v -> {
                    if (ContextHandler.currentActivity() instanceof CarImageActivity)
                        ((CarImageActivity) ContextHandler.currentActivity()).viewAllImage();
                });
                mRightContainer.addView(tvAllImage);

                break;
            case 2:
                TextView tvContactServiceCustomer = new TextView(ContextHandler.currentActivity());
                tvContactServiceCustomer.setText("联系客服");
                tvContactServiceCustomer.setTextColor(WarningHelper.getColor(R.color.app_color));
                tvContactServiceCustomer.setTextSize(14f);
                tvContactServiceCustomer.setOnClickListener(v -> {
                    SystemUtil.callPhone(SupplierContent.Params.CUSTOMER_SERVICE_PHONE_NUMBER);
                });
                mRightContainer.addView(tvContactServiceCustomer);
                break;
            case 5:
                TextView tvExit = new TextView(ContextHandler.currentActivity());
                tvExit.setText("退出");
                tvExit.setTextColor(WarningHelper.getColor(R.color.app_color));
                tvExit.setTextSize(14f);
                tvExit.setOnClickListener(v -> {
                    // Removes the stored TOKEN value, then starts LoginActivity with NEW_TASK and
                    // CLEAR_TASK so the existing task is cleared, passing extra type 1.
                    SharedPreferenceUtil.remove("TOKEN");
                    //清除
                    ContextHandler.currentActivity().startActivity(
                            new Intent(ContextHandler.currentActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("type",1)
                    );
                });
                mRightContainer.addView(tvExit);
                break;

        }
    }

    /**
     * Only code 1 adds an item: a back arrow whose click calls onBackPressed on whichever activity
     * is current at that time.
     */
    private void createLeftMenu(int code) {
        switch (code) {
            case 1:
                ImageView imageView = new ImageView(ContextHandler.currentActivity());
                imageView.setImageResource(R.mipmap.back_cursor);
                imageView.setOnClickListener(view -> ContextHandler.currentActivity().onBackPressed());
                mLeftContainer.addView(imageView);
                break;
        }
    }

    private void createBackground(int bgRes, int sbBgRes) {
        // Zero in the annotation means default: a white bar and a black system bar.
        int bgColorRes = bgRes == 0 ? R.color.white : bgRes;

        int sbColorRes = sbBgRes == 0 ? R.color.black : sbBgRes;
        mActionBarContainer.setBackgroundResource(bgColorRes);
        SystemBarUtil.getInstance().setBar(ContextHandler.currentActivity(), sbColorRes);

    }

    private void createTitle(int titleRes) {
        // Zero keeps whatever text the layout already gives the title.
        if (titleRes != 0) mTitleTv.setText(titleRes);
    }

    public void setTitle(String titleStr) {
        // Requires that the constructor found the bar; otherwise mTitleTv is null.
        mTitleTv.setText(titleStr);
    }
}
