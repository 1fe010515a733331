/*
 * Mutable bean that describes one configuration file: where it lives (namespace, env, module,
 * group path, file name), the key it is fetched by, and its version. Drivers fill every field for
 * listed files. A caller requesting a file may set only uri, and the rest is derived from it.
 */
package com.calvatro.swift.occ.client.model.dto;

import java.io.Serializable;

/**
 * 配置文件属性
 */
public class FileAttributesDTO implements Serializable {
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
     * 文件在对外服务接口使用的key
     */
    private String uri;

    /**
     * 文件版本
     */
    private Integer fileVersion;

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
     * For key-value drivers the uri is the group path and file name joined by a slash; for
     * example, m/app plus a.yml gives m/app/a.yml, whatever delimiter the store key itself uses.
     */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Integer getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(Integer fileVersion) {
        this.fileVersion = fileVersion;
    }
}
