/*
 * Result of fetching one file: the location fields echo the request, and the file's text is added.
 */
package com.calvatro.swift.occ.client.model.dto;

import java.io.Serializable;

/**
 * 配置内容
 */
public class OccConfigRecordClientDTO implements Serializable {
    /**
     * 命名空间
     */
    private String nsCode;

    /**
     * 环境
     */
    private String envCode;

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

    /**
     * 文件内容
     */
    private String fileContent;

    /**
     * nsCode and envCode are filled from the namespace and env settings, not from the criteria.
     */
    public String getNsCode() {
        return nsCode;
    }

    public void setNsCode(String nsCode) {
        this.nsCode = nsCode;
    }

    public String getEnvCode() {
        return envCode;
    }

    public void setEnvCode(String envCode) {
        this.envCode = envCode;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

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

    /**
     * Holds the content as stored, except that a driver which cannot hold empty values turns the
     * empty-content symbol into an empty string. A driver that can hold empty values returns the
     * symbol unchanged.
     */
    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }
}
