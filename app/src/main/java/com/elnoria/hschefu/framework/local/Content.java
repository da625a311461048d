package com.elnoria.hschefu.framework.local;

/**
 * 功能：常量基类. App constant classes extend it; the framework itself defines no constants yet.
 */
public class Content {
}
