package com.elnoria.hschefu.framework.view;

/**
 * 功能：view基类
 * View基类用于给Presenter实现提供调用方法
 */
public interface BaseView {

}
