/*
 * Checked exception that DefaultServices.post throws when no network connection is detected.
 */
package com.wj.mckn.services;

/**
 * 未连接网络异常
 */
public class NetWorkNotConnectionException extends Exception {
    private static final long serialVersionUID = 5735437060945614696L;

}
