package com.elnoria.hschefu.framework.helper;

import android.view.View;
import android.widget.FrameLayout;

import com.elnoria.hschefu.framework.annotation.InjectActionBar;
import com.elnoria.hschefu.framework.annotation.InjectPresenter;
import com.elnoria.hschefu.framework.annotation.InjectView;
import com.elnoria.hschefu.framework.annotation.InjectViewHolder;
import com.elnoria.hschefu.framework.presenter.BasePresenter;
import com.elnoria.hschefu.framework.view.BaseView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：注解注入, shared by AbstractActivity and AbstractFragment. Only the fields declared on the
 * screen's own class are filled.
 */
public class InjectHelper {

    /**
     * A field marked InjectViewHolder gets a new holder whose InjectView fields are found in
     * rootView; one marked InjectActionBar gets a new instance of its type (ActionBarViewOperate),
     * which reads the annotation and the activity in front itself.
     */
    public static void autoWire(Object screen, View rootView) {
        try {
            for (Field field : screen.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(InjectViewHolder.class)) {
                    Object holder = field.getType().getDeclaredConstructor().newInstance();
                    for (Field viewField : holder.getClass().getDeclaredFields()) {
                        InjectView injectView = viewField.getAnnotation(InjectView.class);
                        if (injectView != null) {
                            viewField.setAccessible(true);
                            viewField.set(holder, rootView.findViewById(injectView.id()));
                        }
                    }
                    field.setAccessible(true);
                    field.set(screen, holder);
                } else if (field.isAnnotationPresent(InjectActionBar.class)) {
                    field.setAccessible(true);
                    field.set(screen, field.getType().getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The FrameLayout whose children the state views swap: the parent of the layout's child tagged
     * "content", or, where none is tagged, the parent of the layout itself, which is then tagged.
     */
    public static FrameLayout stateFrame(View layout) {
        View content = layout.findViewWithTag("content");
        if (content == null) {
            content = layout;
            content.setTag("content");
        }
        return (FrameLayout) content.getParent();
    }

    /**
     * Each @InjectPresenter field gets a new presenter of its type, bound to the screen. The
     * presenters are returned so that the screen can recycle them.
     */
    public static List<BasePresenter> bindPresenter(Object screen) {
        List<BasePresenter> presenters = new ArrayList<>();
        try {
            for (Field field : screen.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(InjectPresenter.class)) {
                    BasePresenter presenter = (BasePresenter) field.getType().getDeclaredConstructor().newInstance();
                    field.setAccessible(true);
                    field.set(screen, presenter);
                    presenter.bindView((BaseView) screen);
                    presenters.add(presenter);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return presenters;
    }
}
