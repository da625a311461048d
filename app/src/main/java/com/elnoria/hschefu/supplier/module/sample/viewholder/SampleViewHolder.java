/*
 * Holds the sample screen's three buttons and one image view, each tied by @InjectView to a layout
 * id. Each field stays null until that annotation is processed.
 */
package com.elnoria.hschefu.supplier.module.sample.viewholder;

import android.widget.Button;
import android.widget.ImageView;

import com.elnoria.hschefu.framework.annotation.InjectView;
import com.elnoria.hschefu.supplier.R;

public class SampleViewHolder {
    @InjectView(id = R.id.btn_callPhone)
    public Button btnCallPhone;
    @InjectView(id = R.id.btn_takePhoto)
    public Button btnTakePhoto;
    @InjectView(id = R.id.iv_display)
    public ImageView ivDisplay;
    @InjectView(id = R.id.btn_main)
    public Button btnMain;
}
