/*
 * Serializable, so it can be written with Java serialization; its only state is description.
 */
package com.velvivex.model;

import java.io.Serializable;

/**
 * 聊天消息附带的详情（礼物图标地址放在 description 里）
 */
public class UserSession implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
