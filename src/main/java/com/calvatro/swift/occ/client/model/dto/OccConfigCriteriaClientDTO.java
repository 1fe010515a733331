/*
 * Names one file to fetch by module, group path and file name; it carries no namespace or env, so
 * drivers take those from the env properties passed with it.
 */
package com.calvatro.swift.occ.client.model.dto;

import java.io.Serializable;

/**
 * 拉取配置内容的参数
 */
public class OccConfigCriteriaClientDTO implements Serializable {
    /**
     * 模块
     */
    private String module;

    /**
     * 业务层面的文件组路径
     */
    private String groupPath;

    /**
     * 业务层面的文件名
     */
    private String fileName;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * The group path always uses slashes, such as m/app, even for stores whose keys use another
     * delimiter.
     */
    public String getGroupPath() {
        return groupPath;
    }

    public void setGroupPath(String groupPath) {
        this.groupPath = groupPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
