/*
 * Query for the files of one module and their versions. Namespace, env and module select the
 * listing, searchType decides how requested files combine with it, and the two lists name
 * requested files, which may carry only a uri.
 */
package com.calvatro.swift.occ.client.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 拉取配置文件信息的参数
 */
public class OccPublishVersionDTO implements Serializable {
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
     * 查询方式: OccClientConstant.SEARCH_TYPE_OR 或 OccClientConstant.SEARCH_TYPE_AND
     */
    private int searchType;

    /**
     * 默认配置的文件
     */
    private List<FileAttributesDTO> defaultUri;

    /**
     * 指定的文件
     */
    private List<FileAttributesDTO> appointUri;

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

    /**
     * OR returns the module listing followed by any requested files it lacks. AND returns the
     * requested files, default ones before appointed ones, and falls back to the listing when both
     * lists are null.
     */
    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public List<FileAttributesDTO> getDefaultUri() {
        return defaultUri;
    }

    public void setDefaultUri(List<FileAttributesDTO> defaultUri) {
        this.defaultUri = defaultUri;
    }

    public List<FileAttributesDTO> getAppointUri() {
        return appointUri;
    }

    public void setAppointUri(List<FileAttributesDTO> appointUri) {
        this.appointUri = appointUri;
    }
}
