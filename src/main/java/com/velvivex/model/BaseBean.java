/*
 * Base bean for several models that holds paging numbers (page, pageSize, total), response strings
 * such as code, message, status and token, and one private raw string. Subclasses reach the
 * protected fields directly, and some of their setters store values under other meanings in these
 * slots. A getter here can therefore return data that a subclass stored for another purpose. The
 * class is Serializable with no explicit serialVersionUID, so adding or removing fields changes
 * the default serial id.
 */
package com.velvivex.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * This field is private, so subclasses can only set it through setRawValue and read it through
     * getCleanValue.
     */
    private String rawValue;
    /**
     * 当前页码
     */
    protected int page;
    /**
     * 每页条数
     */
    protected int pageSize;
    protected int total;
    protected String code;
    protected String message;
    /**
     * 状态标识
     */
    protected String status;
    protected String type;
    protected String version;
    protected String url;
    protected String token;
    protected String timestamp;
    protected String extra;
    protected String sign;
    protected String nonce;
    protected String errorMessage;

    /**
     * Subclasses such as AuthorCard and ChapterList also write pageSize from their level setters,
     * so getPageSize can return a user level.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 以 "[" 开头时去掉首尾各一个字符，结果会写回
     */
    public String getCleanValue() {
        // TextUtils.isEmpty covers both null and "", so a null value is returned unchanged. The
        // last character is dropped without being checked, so "[a,b]" becomes "a,b" and "[ab"
        // becomes "a". Each call strips again while the stored value still starts with "[", so
        // "[[x]]" gives "[x]" and then "x".
        if (!TextUtils.isEmpty(rawValue)&&rawValue.startsWith("[")){
            rawValue = rawValue.substring( 1,rawValue.length()-1);
        }
        return rawValue;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
    public String getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getUrl() {
        return url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }



    public String getExtra() {
        return extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNonce() {
        return nonce;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
