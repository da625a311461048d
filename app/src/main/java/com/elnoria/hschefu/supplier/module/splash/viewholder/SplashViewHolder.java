/*
 * Holds the splash screen's guide image, marked with InjectView for the view iv_guide.
 */
package com.elnoria.hschefu.supplier.module.splash.viewholder;

import android.widget.ImageView;

import com.elnoria.hschefu.framework.annotation.InjectView;
import com.elnoria.hschefu.supplier.R;

public class SplashViewHolder {
  @InjectView(id = R.id.iv_guide)
  public ImageView ivGuide;

}
