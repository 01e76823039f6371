/*
 * Common view contract: show or hide a menu on demand.
 */
package com.wj.mckn.screen;

/**
 * 
 * @Description: 用于实现VIEW的一些公共接口
 */
public interface ViewBaseAction {

    void showMenu();

    void hideMenu();

}
