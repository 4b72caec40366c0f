package com.xy.group.xysdk.callback;

public interface MLoginListener {
    void data(String code, String msg);
}
