/*
 * Describes one item attribute as six strings (name, code, type, description, unit and extra),
 * each with a getter and a setter and no checks, so any unset value reads as null.
 */
package com.velvivex.model;

public class ItemAttribute {

    /**
     * 描述
     */
    private String description;

    /**
     * 单位
     */
    private String unit;

    /**
     * 扩展字段
     */
    private String extra;

    public String getName() {
        return name;
    }

    /**
     * 属性名称
     */
    private String name;

    /**
     * 属性代码
     */
    private String code;


    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    public String getDescription() {
        return description;
    }

    /**
     * 属性类型
     */
    private String type;


    public void setDescription(String description) {
        this.description = description;
    }



    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }



    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
